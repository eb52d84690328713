package dev.lantaria.commandpad.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Reading a saved file back: its own JVM (Surefire forks per class), so the file is written before
 * CommandStore first reads it.
 */
class CommandStoreLoadTest {

    @Test
    void oldEntriesAreNormalizedAndPresetsSkipWhatAProfileHas() throws Exception {
        Files.createDirectories(Pad.FILE.getParent());
        Files.writeString(Pad.FILE, """
                {"commands": [
                  {"id": "keep", "command": "/home", "icon": "compass", "profile": "global", "order": 4},
                  {"name": "Spawn", "command": "/spawn"},
                  {"name": "My BW", "command": "/BEDWARS", "profile": "server:hypixel.net::Hypixel", "order": 0},
                  {"name": "lobby", "command": "/l", "profile": "server:hypixel.net::Hypixel", "order": 1}
                ]}
                """);

        Pad.join("");
        List<CommandEntry> global = CommandStore.all();
        assertEquals(List.of("keep", "global::Default", 4), List.of(global.get(0).id, global.get(0).profile, global.get(0).order));
        CommandEntry spawn = global.get(1);
        assertEquals(List.of("global::Default", "command_block", 5), List.of(spawn.profile, spawn.icon, spawn.order));
        assertFalse(spawn.id.isBlank());

        // The presets "Bedwars" (same command) and "Lobby" (same name) are skipped.
        Pad.join("mc.hypixel.net");
        List<String> names = Pad.names();
        assertEquals(12, names.size());
        assertFalse(names.contains("Bedwars") || names.contains("Lobby"));
    }
}
