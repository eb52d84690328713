package dev.lantaria.commandpad.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * A file that can't be read: its own JVM (Surefire forks per class), so the file is written before
 * CommandStore first reads it.
 */
class CommandStoreBrokenFileTest {

    @Test
    void anUnreadableFileIsKeptAsideBeforeTheNextSave() throws Exception {
        String broken = "{\"commands\": [{\"name\": \"Home\", \"command\": \"/spawn\",";
        Path backup = Pad.FILE.resolveSibling("commands.json.bak");
        Files.deleteIfExists(backup);
        Files.createDirectories(Pad.FILE.getParent());
        Files.writeString(Pad.FILE, broken);

        Pad.join("");
        Pad.add("Spawn", "/spawn");
        assertEquals(List.of("Spawn"), Pad.names());
        assertEquals(broken, Files.readString(backup));
    }
}
