// Stand-in for Fabric Loader's EnvType, not the real thing (see README, "Stand-ins").
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
