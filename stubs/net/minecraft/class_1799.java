// Stand-in for Minecraft's ItemStack (class_1799), not the real thing (see README, "Stand-ins").
package net.minecraft;

public class class_1799 {
    public class_1799(class_1792 item) {
    }
}
