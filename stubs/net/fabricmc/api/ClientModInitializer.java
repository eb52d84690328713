// Stand-in for Fabric Loader's ClientModInitializer, not the real thing (see README, "Stand-ins").
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
