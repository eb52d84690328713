// Stand-in for Minecraft's KeyBinding (class_304), not the real thing (see README, "Stand-ins").
package net.minecraft;

public class class_304 {
    private final int code;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.code = code;
    }

    /**
     * True once for each press not yet taken.
     */
    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    /**
     * Host side: counts a press when it is this binding's key.
     */
    public void press(int keyCode) {
        if (keyCode == code) {
            presses++;
        }
    }

    /**
     * The category a binding is listed under in the controls screen.
     */
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
