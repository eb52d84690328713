// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634), not the real thing (see README,
// "Stand-ins"): it stands in for the server too, and prints what it would be sent.
package net.minecraft;

public class class_634 {
    public void method_45730(String command) {
        System.out.println("[server] command: " + command);
    }
}
