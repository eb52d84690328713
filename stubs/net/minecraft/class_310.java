// Stand-in for Minecraft's MinecraftClient (class_310), not the real thing (see README, "Stand-ins").
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    /**
     * Host side: the key bindings that a key press goes to while no screen is open.
     */
    public static final List<class_304> KEY_BINDINGS = new ArrayList<>();
    private static class_310 instance;

    /**
     * The player, null when not in a world.
     */
    public class_746 field_1724;
    public final class_327 field_1772 = new class_327();
    private final int width;
    private final int height;
    private class_437 screen;
    private class_642 server;

    /**
     * Host side: the game window, at its scaled size.
     */
    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        this.screen = screen;

        if (screen != null) {
            screen.init(this, width, height);
        }
        System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    /**
     * The server entry, null in singleplayer or out of a world.
     */
    public class_642 method_1558() {
        return server;
    }

    public class_437 screen() {
        return screen;
    }

    /**
     * Host side: enters a world, a multiplayer one when an address is given.
     */
    public void join(String address) {
        field_1724 = new class_746();
        server = address == null ? null : new class_642(address);
    }

    public void leave() {
        field_1724 = null;
        server = null;
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void pressKey(int code) {
        if (screen != null) {
            screen.keyPressed(code);
            return;
        }

        for (class_304 binding : KEY_BINDINGS) {
            binding.press(code);
        }
    }
}
