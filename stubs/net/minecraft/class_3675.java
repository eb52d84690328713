// Stand-in for Minecraft's InputUtil (class_3675), not the real thing (see README, "Stand-ins").
package net.minecraft;

public final class class_3675 {
    private class_3675() {
    }

    /**
     * The input type; field_1668 is a keyboard key code.
     */
    public enum class_307 {
        field_1668
    }
}
