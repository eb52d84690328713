// Stand-in for Fabric Loader's @Environment, not the real thing (see README, "Stand-ins").
package net.fabricmc.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Environment {
    EnvType value();
}
