// Stand-in for Minecraft's ClientPlayerEntity (class_746), not the real thing (see README, "Stand-ins").
package net.minecraft;

public class class_746 {
    public class_634 field_3944 = new class_634();

    /**
     * The action bar when overlay is true, else the chat.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }
}
