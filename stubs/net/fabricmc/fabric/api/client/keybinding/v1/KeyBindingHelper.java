// Stand-in for Fabric API's KeyBindingHelper, not the real thing (see README, "Stand-ins").
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 binding) {
        class_310.KEY_BINDINGS.add(binding);
        return binding;
    }
}
