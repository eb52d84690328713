/*
 * Registers a key binding in its own "commandpad" category when the client starts, and at the end
 * of every client tick opens a new CommandPadScreen for each press that binding reports. The
 * static execute method is the path by which a CommandEntry reaches the server: it takes the
 * entry's normalized command and passes it to the player's field_3944 object. It does nothing
 * while field_1724 or its field_3944 is null, and shows a "Command is empty" message instead of
 * sending when the command is blank.
 */
package dev.lantaria.commandpad.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public final class CommandPadClient implements ClientModInitializer {

    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655("commandpad", "general")
    );

    private static class_304 openMenuKey;

    @Override
    public void onInitializeClient() {
        // 346 is the GLFW key code for the right Alt key
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.commandpad.open_menu",
                class_3675.class_307.field_1668,
                346,
                CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop opens a screen each time method_1436 returns true and only stops once it
            // returns false.
            while (openMenuKey.method_1436()) {
                client.method_1507(new CommandPadScreen());
            }
        });
    }

    public static void execute(class_310 client, CommandEntry entry) {
        if (client.field_1724 == null || client.field_1724.field_3944 == null) {
            return;
        }

        String command = entry.normalizedCommand();

        // Blank covers whitespace-only text, so a command made only of spaces is not sent either.
        if (command.isBlank()) {
            client.field_1724.method_7353(class_2561.method_43470("Command is empty"), true);
            return;
        }

        client.field_1724.field_3944.method_45730(command);
    }
}
