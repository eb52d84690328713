package dev.lantaria.commandpad.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * One command tile as Gson saves it. Missing values are filled in by CommandStore.normalize.
 */
@Environment(EnvType.CLIENT)
public final class CommandEntry {
    public String id;
    public String name;
    public String command;
    public String icon;
    /**
     * "<server key>::<profile name>".
     */
    public String profile;
    public Integer order;

    /**
     * The form that is sent to the server, see CommandStore.normalizeCommand.
     */
    public String normalizedCommand() {
        return CommandStore.normalizeCommand(command);
    }

    /**
     * A blank name shows the command instead.
     */
    public String displayName() {
        return name == null || name.isBlank() ? normalizedCommand() : name.trim();
    }
}
