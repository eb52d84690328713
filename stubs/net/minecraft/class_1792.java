// Stand-in for Minecraft's Item (class_1792), not the real thing (see README, "Stand-ins").
package net.minecraft;

public class class_1792 {
}
