// Stand-in for Minecraft's Items (class_1802), not the real thing (see README, "Stand-ins"): only the
// items that CommandPadScreen names, with no art.
package net.minecraft;

/**
 * Each field is a plain new class_1792 that is registered nowhere, so these items differ only by
 * object identity, whereas Minecraft's Items registers every item in the item registry when the
 * class loads.
 */
public final class class_1802 {
    public static final class_1792 field_17534 = new class_1792();
    public static final class_1792 field_8054 = new class_1792();
    public static final class_1792 field_8077 = new class_1792();
    public static final class_1792 field_8091 = new class_1792();
    public static final class_1792 field_8102 = new class_1792();
    public static final class_1792 field_8106 = new class_1792();
    public static final class_1792 field_8107 = new class_1792();
    public static final class_1792 field_8137 = new class_1792();
    public static final class_1792 field_8251 = new class_1792();
    public static final class_1792 field_8255 = new class_1792();
    public static final class_1792 field_8270 = new class_1792();
    public static final class_1792 field_8287 = new class_1792();
    public static final class_1792 field_8371 = new class_1792();
    public static final class_1792 field_8403 = new class_1792();
    public static final class_1792 field_8407 = new class_1792();
    public static final class_1792 field_8463 = new class_1792();
    public static final class_1792 field_8465 = new class_1792();
    public static final class_1792 field_8466 = new class_1792();
    public static final class_1792 field_8477 = new class_1792();
    public static final class_1792 field_8529 = new class_1792();
    public static final class_1792 field_8543 = new class_1792();
    public static final class_1792 field_8557 = new class_1792();
    public static final class_1792 field_8626 = new class_1792();
    public static final class_1792 field_8634 = new class_1792();
    public static final class_1792 field_8639 = new class_1792();
    public static final class_1792 field_8687 = new class_1792();
    public static final class_1792 field_8691 = new class_1792();
    public static final class_1792 field_8695 = new class_1792();
    public static final class_1792 field_8713 = new class_1792();
    public static final class_1792 field_8725 = new class_1792();
    public static final class_1792 field_8732 = new class_1792();
    public static final class_1792 field_8777 = new class_1792();
    public static final class_1792 field_8782 = new class_1792();
    public static final class_1792 field_8788 = new class_1792();
    public static final class_1792 field_8789 = new class_1792();
    public static final class_1792 field_8802 = new class_1792();
    public static final class_1792 field_8866 = new class_1792();
    public static final class_1792 field_8892 = new class_1792();
    public static final class_1792 field_8893 = new class_1792();
    public static final class_1792 field_8894 = new class_1792();
    public static final class_1792 field_8895 = new class_1792();

    private class_1802() {
    }
}
