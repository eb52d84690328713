// Stand-in for Minecraft's Util (class_156), not the real thing (see README, "Stand-ins").
package net.minecraft;

public final class class_156 {
    private static final class_158 OPERATING_SYSTEM = new class_158();

    private class_156() {
    }

    public static class_158 method_668() {
        return OPERATING_SYSTEM;
    }

    /**
     * The operating system; it stands in for the desktop browser and prints the address opened.
     */
    public static final class class_158 {
        public void method_670(String url) {
            System.out.println("[browser] " + url);
        }
    }
}
