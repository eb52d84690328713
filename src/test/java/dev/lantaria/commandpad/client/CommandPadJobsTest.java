/*
 * Drives the mod through Pad: each test joins its own address, seeds entries with Pad.add or
 * CommandStore calls, then sends host lines whose clicks hit tiles and buttons of the 640x360
 * layout. Results come from the [screen], [server], [action bar] and [browser] lines printed
 * meanwhile, from the texts a frame draws, or from CommandStore's lists. Key 346 opens the pad,
 * and 259 removes one character from a focused field.
 */
package dev.lantaria.commandpad.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

/**
 * One test a job of ../shared/jobs.md, then the rules they rest on. Each test joins its own
 * server, so they share the one store of this JVM without meeting. Clicks are at 640x360, see
 * README.
 */
class CommandPadJobsTest {

    /**
     * Key 345 reaches no binding and prints nothing, while 346 opens the pad within the same run
     * because run ticks after the key.
     */
    @Test
    void loadRegistersTheMenuKeyAndTheTickListener() {
        Pad.join("key.example");
        assertEquals("", Pad.run("key 345"));
        assertEquals("[screen] CommandPadScreen\n", Pad.run("key 346"));
    }

    @Test
    void theMenuKeyOpensThePadOnTheNextTickAndEscClosesIt() {
        Pad.join("open.example");
        class_310 client = class_310.method_1551();
        client.pressKey(346);
        // With no screen open, pressKey only counts a press on the binding, so nothing opens until
        // a tick takes that press.
        assertNull(client.screen());
        assertEquals("[screen] CommandPadScreen\n", Pad.capture(client::tick));
        assertEquals("[screen] none\n", Pad.run("key 256"));
    }

    @Test
    void leftClickSendsTheCommandWithoutItsSlashAndCloses() {
        Pad.join("run.example");
        Pad.add("Hub", " /warp hub ");
        Pad.run("key 346");
        // " /warp hub " is trimmed and loses its slash, so the server gets "warp hub".
        assertEquals("[server] command: warp hub\n[screen] none\n", Pad.run("click 60 140"));
    }

    @Test
    void aBlankCommandOrNoPlayerSendsNothing() {
        Pad.join("blank.example");
        Pad.add("Empty", " / ");
        Pad.run("key 346");
        // " / " leaves nothing after trimming and the slash, so only the action bar warning
        // appears before the screen closes.
        assertEquals("[action bar] Command is empty\n[screen] none\n", Pad.run("click 60 140"));

        // leave clears the player, so the next click closes the pad with neither a command nor a
        // warning.
        Pad.run("leave");
        Pad.add("Spawn", "/spawn");
        Pad.run("key 346");
        assertEquals("[screen] none\n", Pad.run("click 60 140"));
    }

    @Test
    void theEditorAddsACommandToTheCurrentProfile() throws Exception {
        Pad.join("add.example");
        // The New tile, then Add with no command.
        Pad.run("key 346", "click 60 140", "click 150 254");
        // On an empty board the first tile, (60, 140), is New, and Add at (150, 254) with an empty
        // form stays on the editor with this message.
        assertTrue(Pad.frame().contains("Fill in a command first"));

        // Name, Command, the compass icon, Add.
        Pad.run("click 150 102", "type Home", "click 150 146", "type /spawn", "click 170 188", "click 150 254");
        assertTrue(Pad.frame().contains("Saved Home"));
        CommandEntry saved = CommandStore.all().get(0);
        // The entry lands in the current profile, "server:add.example::Default", and is already
        // written to the file, as the next check reads.
        assertEquals(List.of("Home", "/spawn", "compass", "server:add.example::Default"),
                List.of(saved.name, saved.command, saved.icon, saved.profile));
        assertTrue(Files.readString(Pad.FILE).contains("\"name\": \"Home\""));
        // A window resize builds the screen again, and the board stays.
        class_310 client = class_310.method_1551();
        client.screen().init(client, 640, 360);
        assertTrue(Pad.frame().contains("Command Board - Default"));

        // No name: the command stands in for it. The last icon, barrier, is in the third row.
        Pad.run("click 105 140", "click 150 146", "type /day", "click 372 229", "click 150 254");
        // With one tile saved, New has moved one slot right to (105, 140); the blank name makes
        // the message use displayName, so /day shows as "day".
        assertTrue(Pad.frame().contains("Saved day"));
        assertEquals("barrier", CommandStore.all().get(1).icon);
    }

    @Test
    void rightClickEditsMovesSavesAndDeletes() {
        Pad.join("edit.example");
        Pad.add("A", "/a");
        Pad.add("B", "/b");
        Pad.run("key 346", "click 60 140 1");
        // Right-click (button 1) on the first tile opens it in the editor.
        assertTrue(Pad.frame().contains("Position 1 / 2"));
        // Move left is off at the start, Move right at the end.
        Pad.run("click 290 254");
        assertTrue(Pad.frame().contains("Position 1 / 2"));
        // The second Move right is clamped at the end, so two clicks still give 2 / 2.
        Pad.run("click 365 254", "click 365 254");
        assertTrue(Pad.frame().contains("Position 2 / 2"));

        Pad.run("click 150 102", "key 259", "type A2", "click 150 254");
        // One delete empties the one-letter name; the renamed entry keeps the second place it was
        // moved to.
        assertEquals(List.of("B", "A2"), Pad.names());

        Pad.run("click 105 140 1", "click 150 278");
        // Tiles step 45 pixels across, so (105, 140) is the second tile, A2, which the button at
        // (150, 278) deletes.
        assertEquals(List.of("B"), Pad.names());

        // New clears the form, Back returns to the board.
        Pad.run("click 60 140 1", "click 220 254");
        assertTrue(Pad.frame().contains("Order: save first"));
        Pad.run("click 435 278");
        assertTrue(Pad.frame().contains("Command Board - Default"));
    }

    @Test
    void searchKeepsTilesWhoseNameOrCommandMatchInAnyCase() {
        Pad.join("search.example");
        Pad.add("Lobby", "/hub");
        Pad.add("Hubs", "/go");
        Pad.add("Shop", "/shop");
        Pad.run("key 346", "click 100 112", "type HUB");
        String frame = Pad.frame();
        // HUB matches Lobby through its command /hub and Hubs through its name.
        assertTrue(frame.contains("Lobby") && frame.contains("Hubs"));
        assertFalse(frame.contains("Shop"));
    }

    @Test
    void theProfilePanelSelectsFiltersAndScrolls() {
        Pad.join("profiles.example");
        CommandStore.selectProfile("Zeta");
        CommandStore.selectProfile("Alpha");
        assertEquals(List.of("Default", "Alpha", "Zeta"), CommandStore.profileNamesForCurrentServer());

        // The third profile tile: first column, second row.
        Pad.run("key 346", "click 445 152");
        // Profile tiles sit in two columns with rows 19 pixels apart, so (445, 152) is the third
        // name, Zeta.
        assertTrue(Pad.frame().contains("Command Board - Zeta"));

        // Filtered, Alpha is the first tile.
        Pad.run("click 450 112", "type ALP", "click 445 133");
        assertTrue(Pad.frame().contains("Command Board - Alpha"));

        // 13 profiles need 7 rows where 5 fit; one notch down puts the second row first.
        for (int i = 1; i <= 10; i++) {
            CommandStore.selectProfile("P" + i);
        }
        // Three deletes clear "ALP"; 13 names in two columns make 7 rows, and scrolling -1 puts
        // the second row first, whose first tile is the third name.
        Pad.run("click 450 112", "key 259", "key 259", "key 259", "scroll 500 150 -1", "click 445 133");
        assertTrue(Pad.frame().contains("Command Board - " + CommandStore.profileNamesForCurrentServer().get(2)));
    }

    @Test
    void profileButtonsCreateRenameAndDelete() {
        Pad.join("buttons.example");
        Pad.run("key 346", "click 445 260");
        assertEquals("Profile 1", CommandStore.currentProfileName());
        CommandEntry entry = Pad.add("X", "/x");

        Pad.run("click 445 237");
        for (int i = 0; i < "Profile 1".length(); i++) {
            Pad.run("key 259");
        }
        Pad.run("type PvP", "click 545 237");
        // Nine deletes, one per character of "Profile 1", empty the field before PvP is typed and
        // confirmed at (545, 237).
        assertEquals(List.of("Default", "PvP"), CommandStore.profileNamesForCurrentServer());

        Pad.run("click 445 237", "key 259", "key 259", "key 259", "click 545 237");
        assertTrue(Pad.frame().contains("Enter a profile name"));

        Pad.run("click 525 260");
        assertEquals("Default", CommandStore.currentProfileName());
        // Deleting the current profile at (525, 260) also deletes its entries and falls back to
        // Default.
        assertNull(CommandStore.find(entry.id));
    }

    @Test
    void joinDiscordOpensTheInviteAndExplainsItself() {
        Pad.join("discord.example");
        Pad.run("key 346");
        assertTrue(Pad.frame(60, 275).contains("Join the Discord for support"));
        assertEquals("[browser] https://discord.gg/exampleinvite\n", Pad.run("click 60 275"));
        assertTrue(Pad.frame().contains("Opening Discord"));
    }

    @Test
    void commandsBelongToTheServerKey() {
        Pad.join("Play.Example.ORG:25565");
        // The key is lower-cased and loses its port, so the second join finds the same list; an
        // empty address gives singleplayer and "global".
        assertEquals("server:play.example.org::Default", Pad.add("A", "/a").profile);
        Pad.join("play.example.org");
        assertEquals(List.of("A"), Pad.names());
        Pad.join("");
        assertEquals("global::Default", Pad.add("B", "/b").profile);
    }

    @Test
    void hypixelPresetsAreSeededOnce() {
        Pad.join("mc.hypixel.net:25565");
        List<CommandEntry> seeded = CommandStore.all();
        assertEquals("Hypixel", CommandStore.currentProfileName());
        // Twelve presets are seeded into a Hypixel profile; after one is deleted, another Hypixel
        // address still shows 11, so seeding does not repeat.
        assertEquals(12, seeded.size());

        CommandStore.delete(seeded.get(0).id);
        Pad.join("EU.Hypixel.net");
        assertEquals(11, CommandStore.all().size());
    }

    @Test
    void previousAndNextProfileWrapAround() {
        Pad.join("cycle.example");
        CommandStore.selectProfile("B");
        CommandStore.selectProfile("A");
        CommandStore.selectNextProfile();
        // The order is Default, A, B: next from B wraps to Default, previous from Default wraps to
        // B.
        assertEquals("B", CommandStore.currentProfileName());
        CommandStore.selectNextProfile();
        assertEquals("Default", CommandStore.currentProfileName());
        CommandStore.selectPreviousProfile();
        assertEquals("B", CommandStore.currentProfileName());
    }

    @Test
    void moveIsClampedAtTheEnds() {
        Pad.join("move.example");
        CommandEntry a = Pad.add("a", "/a");
        Pad.add("b", "/b");
        Pad.add("c", "/c");
        CommandStore.move(a.id, -1);
        assertEquals(List.of("a", "b", "c"), Pad.names());
        CommandStore.move(a.id, 5);
        // -1 from the first place leaves it there; +5 is clamped to the last place.
        assertEquals(List.of("b", "c", "a"), Pad.names());
    }

    @Test
    void newProfileTakesTheLowestFreeNumber() {
        Pad.join("free.example");
        CommandStore.selectProfile("Profile 1");
        CommandStore.selectProfile("Profile 3");
        CommandStore.createAndSelectProfile();
        assertEquals("Profile 2", CommandStore.currentProfileName());
    }

    @Test
    void renamingIntoAnExistingProfileMergesAndABlankNameIsRefused() {
        Pad.join("merge.example");
        Pad.add("X", "/x");
        CommandStore.selectProfile("PvP");
        Pad.add("Y", "/y");
        assertTrue(CommandStore.renameCurrentProfile(" Default "));
        assertEquals(List.of("X", "Y"), Pad.names());
        // The new name is trimmed, so PvP merges into Default and disappears; a blank name returns
        // false.
        assertEquals(List.of("Default"), CommandStore.profileNamesForCurrentServer());
        assertFalse(CommandStore.renameCurrentProfile("  "));
    }

    @Test
    void deletingTheLastProfileBringsTheDefaultBack() {
        Pad.join("fallback.example");
        Pad.add("X", "/x");
        CommandStore.deleteCurrentProfile();
        assertEquals("Default", CommandStore.currentProfileName());
        assertEquals(List.of(), Pad.names());
        assertEquals(List.of("Default"), CommandStore.profileNamesForCurrentServer());
    }
}
