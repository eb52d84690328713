// Stand-in for Minecraft's TextRenderer (class_327), not the real thing (see README, "Stand-ins").
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9;

    /**
     * Every character is 6 px wide here.
     */
    public int method_1727(String text) {
        return text == null ? 0 : text.length() * 6;
    }
}
