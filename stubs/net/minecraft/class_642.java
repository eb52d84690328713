// Stand-in for Minecraft's ServerInfo (class_642), not the real thing (see README, "Stand-ins").
package net.minecraft;

public class class_642 {
    /**
     * The address as typed, e.g. "mc.hypixel.net:25565".
     */
    public String field_3761;

    public class_642(String address) {
        field_3761 = address;
    }
}
