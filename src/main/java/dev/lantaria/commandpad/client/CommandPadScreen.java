/*
 * Shows a command board and a profile list, lets the player run, add, edit, reorder and delete
 * command entries held by CommandStore, and switch, rename, create or delete profiles. The
 * editorOpen flag picks the mode: method_25394 draws either the board or the editor, and
 * syncButtons gives one widget set field_22764 and field_22763 and takes them from the other.
 * Drawing and clicking share state: each frame rebuilds the tiles, profileTiles and iconButtons
 * hit lists, and method_25402 tests clicks against the last frame's rectangles. The editor works
 * on a copy of an entry in editing, and CommandStore sees changes only when Save (saveEditing),
 * Delete or a move button runs. Widget fields stay null until method_25426 runs, which is why the
 * helpers null-check them.
 */
package dev.lantaria.commandpad.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11909;
import net.minecraft.class_156;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Both modes live in one instance, so the widgets of the hidden mode stay registered and only the
 * flags set in syncButtons keep them out of use.
 */
@Environment(EnvType.CLIENT)
public final class CommandPadScreen extends class_437 {
    /**
     * Colors are 32-bit ints; the panel fills use lower top bytes than the 0xFF of BORDER and
     * ACCENT.
     */
    private static final int PANEL = 0x88050505;
    private static final int PANEL_DARK = 0xAA111111;
    private static final int BORDER = 0xFF3D3D3D;
    private static final int ACCENT = 0xFF68E8FF;

    private static final int OUTER_PAD = 8;
    private static final int PANEL_PAD = 8;
    private static final int GAP = 8;
    private static final int HEADER_H = 24;
    private static final int FIELD_H = 18;
    private static final int BUTTON_H = 18;

    /**
     * Offset from the profile panel's top to its first tile row: 8 + 24 + 18 = 50.
     */
    private static final int PROFILE_LIST_TOP = OUTER_PAD + HEADER_H + FIELD_H;
    /**
     * Space kept under the profile list: with the panel from board.y + 8 to board.y + board.h - 8,
     * the list ends at board.y + board.h - 66, which is 8 pixels above the profile name field at
     * board.y + board.h - 58.
     */
    private static final int PROFILE_LIST_BOTTOM = 58;
    /**
     * Profile tiles are 17 high with a 2 gap, so rows repeat every 19 pixels;
     * getVisibleProfileRows and drawProfilePanel both rely on this pitch.
     */
    private static final int PROFILE_TILE_H = FIELD_H - 1;
    private static final int PROFILE_TILE_GAP = 2;

    private static final String DISCORD_URL = "https://discord.gg/exampleinvite";

    /**
     * Picker order follows this array. The id strings are stored in CommandEntry.icon and resolved
     * back to items by iconFor. "command_block" is the default that saveEditing and the editor
     * preview fall back to.
     */
    private static final IconChoice[] ICONS = new IconChoice[]{
            new IconChoice("command_block", class_1802.field_8866),
            new IconChoice("compass", class_1802.field_8251),
            new IconChoice("ender_pearl", class_1802.field_8634),
            new IconChoice("diamond", class_1802.field_8477),
            new IconChoice("gold_ingot", class_1802.field_8695),
            new IconChoice("emerald", class_1802.field_8687),
            new IconChoice("grass_block", class_1802.field_8270),
            new IconChoice("red_bed", class_1802.field_8789),
            new IconChoice("blue_bed", class_1802.field_8893),
            new IconChoice("nether_star", class_1802.field_8137),
            new IconChoice("paper", class_1802.field_8407),
            new IconChoice("diamond_sword", class_1802.field_8802),
            new IconChoice("iron_sword", class_1802.field_8371),
            new IconChoice("wooden_sword", class_1802.field_8091),
            new IconChoice("shield", class_1802.field_8255),
            new IconChoice("chest", class_1802.field_8106),
            new IconChoice("ender_chest", class_1802.field_8466),
            new IconChoice("clock", class_1802.field_8557),
            new IconChoice("book", class_1802.field_8529),
            new IconChoice("map", class_1802.field_8895),
            new IconChoice("oak_sign", class_1802.field_8788),
            new IconChoice("oak_door", class_1802.field_8691),
            new IconChoice("anvil", class_1802.field_8782),
            new IconChoice("crafting_table", class_1802.field_8465),
            new IconChoice("furnace", class_1802.field_8732),
            new IconChoice("tnt", class_1802.field_8626),
            new IconChoice("blaze_rod", class_1802.field_8894),
            new IconChoice("bow", class_1802.field_8102),
            new IconChoice("arrow", class_1802.field_8107),
            new IconChoice("iron_pickaxe", class_1802.field_8403),
            new IconChoice("golden_apple", class_1802.field_8463),
            new IconChoice("cake", class_1802.field_17534),
            new IconChoice("painting", class_1802.field_8892),
            new IconChoice("slime_ball", class_1802.field_8777),
            new IconChoice("snowball", class_1802.field_8543),
            new IconChoice("gunpowder", class_1802.field_8054),
            new IconChoice("redstone", class_1802.field_8725),
            new IconChoice("coal", class_1802.field_8713),
            new IconChoice("firework_rocket", class_1802.field_8639),
            new IconChoice("experience_bottle", class_1802.field_8287),
            new IconChoice("barrier", class_1802.field_8077)
    };

    /**
     * All five text fields are created in method_25426; searchField and profileSearchField are
     * re-read on every frame by filteredCommands and filteredProfiles.
     */
    private class_342 searchField;
    private class_342 profileSearchField;
    private class_342 profileNameField;
    private class_342 nameField;
    private class_342 commandField;

    private class_4185 saveButton;
    private class_4185 newButton;
    private class_4185 deleteButton;
    private class_4185 closeEditorButton;
    private class_4185 moveLeftButton;
    private class_4185 moveRightButton;
    private class_4185 newProfileButton;
    private class_4185 renameProfileButton;
    private class_4185 deleteProfileButton;
    private class_4185 discordButton;

    /**
     * Hit rectangles from the latest board frame; entries are appended while tiles are drawn, and
     * an entry of null marks the New tile.
     */
    private final List<Tile> tiles = new ArrayList<>();
    private final List<ProfileTile> profileTiles = new ArrayList<>();
    /**
     * Filled only while the editor is drawn; method_25402 empties it on board clicks so picker
     * squares from the last editor frame cannot catch them.
     */
    private final List<IconButton> iconButtons = new ArrayList<>();

    /**
     * Working copy of the entry in the editor; it counts as saved only when exists(editing.id)
     * finds its id in CommandStore.all(), which is what turns Add into Save and enables Delete and
     * the move buttons.
     */
    private CommandEntry editing;
    private boolean editorOpen = false;
    /**
     * Scroll position in rows of the profile list, kept within 0 to getMaxProfileScroll().
     */
    private int profileScroll = 0;

    /**
     * Profile panel rectangle from the last board frame; all zero before the first draw, which
     * makes getVisibleProfileRows return 1 and getProfileColumnCount return 1.
     */
    private int profilePanelX;
    private int profilePanelY;
    private int profilePanelW;
    private int profilePanelH;

    /**
     * Copy of the Discord button's rectangle, kept so isInDiscordButton can test the pointer
     * without reading the widget.
     */
    private int discordButtonX;
    private int discordButtonY;
    private int discordButtonW;
    private int discordButtonH;

    /**
     * Message from the last action; on the board it replaces the usage hint, and in the editor it
     * is drawn only when not blank.
     */
    private String status = "";
    private int statusColor = 0xFFAAAAAA;

    public CommandPadScreen() {
        super(class_2561.method_43470("CommandPad"));
    }

    /**
     * Recreates every widget at positions taken from getBoardLayout and getEditorLayout, so both
     * modes' widgets exist together and syncButtons at the end decides which set gets field_22764
     * and field_22763.
     */
    @Override
    protected void method_25426() {
        method_37067();

        BoardLayout board = getBoardLayout();
        EditorLayout editor = getEditorLayout();

        // board.y + 38 puts the search row just below the header, which spans board.y + 8 to
        // board.y + 32.
        searchField = new class_342(field_22793, board.commandX + PANEL_PAD, board.y + 38, board.commandW - PANEL_PAD * 2, FIELD_H, class_2561.method_43470("Search"));
        searchField.method_47404(class_2561.method_43470("Search commands..."));
        searchField.method_1880(80);
        method_37063(searchField);

        profileSearchField = new class_342(field_22793, board.profileX + PANEL_PAD, board.y + 38, board.profileW - PANEL_PAD * 2, FIELD_H, class_2561.method_43470("Profile Search"));
        profileSearchField.method_47404(class_2561.method_43470("Search profiles..."));
        profileSearchField.method_1880(40);
        method_37063(profileSearchField);

        // Name field and Rename share one row. For example, with profileW 170 the field is 170 -
        // 16 - 58 = 96 wide and Rename gets max(50, 170 - 16 - 96 - 4) = 54, ending flush with the
        // panel padding.
        int profileNameY = board.y + board.h - 58;
        int profileNameW = Math.max(56, board.profileW - PANEL_PAD * 2 - 58);
        profileNameField = new class_342(field_22793, board.profileX + PANEL_PAD, profileNameY, profileNameW, FIELD_H, class_2561.method_43470("Profile Name"));
        profileNameField.method_47404(class_2561.method_43470("Profile name"));
        profileNameField.method_1880(40);
        // The field starts with the current profile's name, and syncButtons refills it from
        // CommandStore later.
        profileNameField.method_1852(CommandStore.currentProfileName());
        method_37063(profileNameField);

        renameProfileButton = method_37063(class_4185.method_46430(class_2561.method_43470("Rename"), button -> renameCurrentProfile())
                .method_46434(board.profileX + PANEL_PAD + profileNameW + 4, profileNameY, Math.max(50, board.profileW - PANEL_PAD * 2 - profileNameW - 4), BUTTON_H)
                .method_46431());

        // The two profile buttons split the row. For example, with profileW 170, + New gets (170 -
        // 16 - 4) / 2 = 75 and Delete gets max(48, 170 - 16 - 75 - 4) = 75.
        int profileBtnX = board.profileX + PANEL_PAD;
        int profileBtnY = board.y + board.h - 34;
        int profileBtnGap = 4;
        int profileBtnW = Math.max(48, (board.profileW - PANEL_PAD * 2 - profileBtnGap) / 2);
        // Scroll is reset to 0 after creating a profile, so the list shows its first rows again.
        newProfileButton = method_37063(class_4185.method_46430(class_2561.method_43470("+ New"), button -> {
            CommandStore.createAndSelectProfile();
            status = "Created " + CommandStore.currentProfileName();
            statusColor = 0xFF55FF55;
            profileScroll = 0;
            syncButtons();
        }).method_46434(profileBtnX, profileBtnY, profileBtnW, BUTTON_H).method_46431());
        deleteProfileButton = method_37063(class_4185.method_46430(class_2561.method_43470("Delete"), button -> deleteCurrentProfile())
                .method_46434(profileBtnX + profileBtnW + profileBtnGap, profileBtnY,
                        Math.max(48, board.profileW - PANEL_PAD * 2 - profileBtnW - profileBtnGap), BUTTON_H)
                .method_46431());

        // The utility row sits 12 pixels below the status line that renderQuickMenu draws at
        // board.y + board.h - 34; the rectangle is kept in fields for the tooltip test.
        int utilityY = board.y + board.h - 22;
        int utilityX = board.commandX + PANEL_PAD;
        discordButtonW = 86;
        discordButtonH = BUTTON_H;
        discordButtonX = utilityX;
        discordButtonY = utilityY;
        discordButton = method_37063(class_4185.method_46430(class_2561.method_43470("Join Discord"), button -> openDiscord())
                .method_46434(discordButtonX, discordButtonY, discordButtonW, discordButtonH)
                .method_46431());

        // The editor fields sit at y + 42 and y + 86, three pixels above the "Name" and "Command"
        // labels that renderEditor draws at y + 45 and y + 89.
        nameField = new class_342(field_22793, editor.fieldX, editor.y + 42, editor.fieldW, FIELD_H, class_2561.method_43470("Name"));
        nameField.method_47404(class_2561.method_43470("Name"));
        nameField.method_1880(80);
        method_37063(nameField);

        commandField = new class_342(field_22793, editor.fieldX, editor.y + 86, editor.fieldW, FIELD_H, class_2561.method_43470("Command"));
        commandField.method_47404(class_2561.method_43470("/spawnpoint"));
        commandField.method_1880(256);
        method_37063(commandField);

        // Two button rows: Add, New, Move left and Move right at btnY (x offsets 0, 72, 138, 216,
        // ending at fieldX + 294), then Delete and a right-aligned Back 24 below. The icon grid
        // must stop at y + h - 58, just above btnY.
        int btnY = editor.y + editor.h - 56;
        saveButton = method_37063(class_4185.method_46430(class_2561.method_43470("Add"), button -> saveEditing())
                .method_46434(editor.fieldX, btnY, 64, BUTTON_H)
                .method_46431());

        newButton = method_37063(class_4185.method_46430(class_2561.method_43470("New"), button -> clearForm())
                .method_46434(editor.fieldX + 72, btnY, 58, BUTTON_H)
                .method_46431());

        deleteButton = method_37063(class_4185.method_46430(class_2561.method_43470("Delete"), button -> deleteEditing())
                .method_46434(editor.fieldX, btnY + 24, 70, BUTTON_H)
                .method_46431());

        closeEditorButton = method_37063(class_4185.method_46430(class_2561.method_43470("Back"), button -> backToMenu())
                .method_46434(editor.x + editor.w - 82, btnY + 24, 70, BUTTON_H)
                .method_46431());

        moveLeftButton = method_37063(class_4185.method_46430(class_2561.method_43470("Move left"), button -> moveEditing(-1))
                .method_46434(editor.fieldX + 138, btnY, 72, BUTTON_H)
                .method_46431());

        moveRightButton = method_37063(class_4185.method_46430(class_2561.method_43470("Move right"), button -> moveEditing(1))
                .method_46434(editor.fieldX + 216, btnY, 78, BUTTON_H)
                .method_46431());

        // editing is kept across calls, so after the first call an open editor is filled from it
        // again.
        if (editing == null) clearForm();
        else if (editorOpen) loadForm(editing);

        syncButtons();
    }

    /**
     * Replaces editing with a blank entry and clears the status; it leaves editorOpen alone, so
     * callers set that first because the syncButtons call here reads it.
     */
    private void clearForm() {
        editing = new CommandEntry();
        if (nameField != null) nameField.method_1852("");
        if (commandField != null) commandField.method_1852("");
        status = "";
        syncButtons();
    }

    /**
     * Same as clearForm but keeps status, so the message from a save or delete stays visible after
     * the editor closes.
     */
    private void clearFormKeepingStatus() {
        editing = new CommandEntry();
        if (nameField != null) nameField.method_1852("");
        if (commandField != null) commandField.method_1852("");
        syncButtons();
    }

    private void openNewEditor() {
        editorOpen = true;
        clearForm();
    }

    /**
     * Copies the entry so typing and icon picks change only the working copy; the stored entry
     * changes only when saveEditing passes editing to CommandStore.addOrUpdate.
     */
    private void loadForm(CommandEntry entry) {
        editorOpen = true;
        editing = copy(entry);
        if (nameField != null) nameField.method_1852(editing.name);
        if (commandField != null) commandField.method_1852(editing.command);
        syncButtons();
    }

    /**
     * Only a blank command is rejected. It sets a red status, keeps the editor open and saves
     * nothing; a blank name is still accepted.
     */
    private void saveEditing() {
        String command = commandField.method_1882().trim();
        if (command.isBlank()) {
            status = "Fill in a command first";
            statusColor = 0xFFFF5555;
            return;
        }

        editing.name = nameField.method_1882().trim();
        editing.command = command;
        // An entry with no icon gets "command_block", the same item iconFor falls back to.
        if (editing.icon == null || editing.icon.isBlank()) editing.icon = "command_block";
        // editing is replaced right after by clearFormKeepingStatus, so this screen does not touch
        // the object passed to addOrUpdate again.
        CommandStore.addOrUpdate(editing);

        status = "Saved " + editing.displayName();
        statusColor = 0xFF55FF55;

        editorOpen = false;
        clearFormKeepingStatus();
    }

    /**
     * Does nothing for an entry that was never saved or is already gone; syncButtons disables the
     * button in the same case.
     */
    private void deleteEditing() {
        if (editing == null || editing.id == null || !exists(editing.id)) return;

        CommandStore.delete(editing.id);
        status = "Deleted command";
        statusColor = 0xFFFFAA55;

        editorOpen = false;
        clearFormKeepingStatus();
    }

    /**
     * direction is -1 or 1. After the store moves the entry, it is looked up again so the working
     * copy takes the store's values; if find returns null the old copy stays. The editor stays
     * open, and syncButtons re-enables the move buttons for the new position.
     */
    private void moveEditing(int direction) {
        if (editing == null || editing.id == null || !exists(editing.id)) return;
        CommandStore.move(editing.id, direction);
        CommandEntry moved = CommandStore.find(editing.id);
        if (moved != null) editing = copy(moved);
        status = direction < 0 ? "Moved left" : "Moved right";
        statusColor = 0xFF55FF55;
        syncButtons();
    }

    /**
     * Discards any unsaved edits in the form, because clearForm replaces editing.
     */
    private void backToMenu() {
        editorOpen = false;
        clearForm();
    }

    /**
     * A false result from renameCurrentProfile shows "Enter a profile name". On success the field
     * is reset to the name the store now reports rather than the typed text.
     */
    private void renameCurrentProfile() {
        if (profileNameField == null) return;
        String name = profileNameField.method_1882().trim();
        if (CommandStore.renameCurrentProfile(name)) {
            status = "Renamed to " + CommandStore.currentProfileName();
            statusColor = 0xFF55FF55;
            profileNameField.method_1852(CommandStore.currentProfileName());
        } else {
            status = "Enter a profile name";
            statusColor = 0xFFFF5555;
        }
        syncButtons();
    }

    /**
     * Deleting shrinks the list, so scroll is clamped. For example, with 5 rows, 4 visible and
     * scroll 1, the list drops to 4 rows, the maximum becomes 0 and scroll becomes 0.
     */
    private void deleteCurrentProfile() {
        CommandStore.deleteCurrentProfile();
        status = "Deleted profile";
        statusColor = 0xFFFFAA55;
        if (profileNameField != null) profileNameField.method_1852(CommandStore.currentProfileName());
        profileScroll = Math.min(profileScroll, getMaxProfileScroll());
        syncButtons();
    }

    private void openDiscord() {
        class_156.method_668().method_670(DISCORD_URL);
        status = "Opening Discord";
        statusColor = 0xFF55FF55;
    }

    /**
     * Inverse of editorOpen, matching the board controls in syncButtons.
     */
    @Override
    public boolean method_25422() {
        return !editorOpen;
    }

    /**
     * In the editor this returns to the board; on the board it calls field_22787.method_1507(null)
     * when field_22787 is set. method_25402 also calls it after running a tile, which always takes
     * the board branch.
     */
    @Override
    public void method_25419() {
        if (editorOpen) backToMenu();
        else if (field_22787 != null) field_22787.method_1507(null);
    }

    /**
     * Changes only the working copy; drawIconPicker and the preview in renderEditor pick up the
     * new id on the next frame.
     */
    private void setIcon(String icon) {
        if (editing == null) editing = new CommandEntry();
        editing.icon = icon;
    }

    /**
     * profileNameField is refilled with the current profile name whenever method_25370 returns
     * false for it, so typed text survives only while that call returns true.
     */
    private void syncButtons() {
        // Board controls always get the opposite of the editor controls in field_22764 and
        // field_22763.
        if (searchField != null) {
            searchField.field_22764 = !editorOpen;
            searchField.field_22763 = !editorOpen;
        }
        if (profileNameField != null) {
            profileNameField.field_22764 = !editorOpen;
            profileNameField.field_22763 = !editorOpen;
            if (!profileNameField.method_25370()) profileNameField.method_1852(CommandStore.currentProfileName());
        }
        if (profileSearchField != null) {
            profileSearchField.field_22764 = !editorOpen;
            profileSearchField.field_22763 = !editorOpen;
        }
        if (renameProfileButton != null) {
            renameProfileButton.field_22764 = !editorOpen;
            renameProfileButton.field_22763 = !editorOpen;
        }
        if (newProfileButton != null) {
            newProfileButton.field_22764 = !editorOpen;
            newProfileButton.field_22763 = !editorOpen;
        }
        if (deleteProfileButton != null) {
            deleteProfileButton.field_22764 = !editorOpen;
            deleteProfileButton.field_22763 = !editorOpen;
        }
        if (discordButton != null) {
            discordButton.field_22764 = !editorOpen;
            discordButton.field_22763 = !editorOpen;
        }
        if (nameField != null) {
            nameField.field_22764 = editorOpen;
            nameField.field_22763 = editorOpen;
        }
        if (commandField != null) {
            commandField.field_22764 = editorOpen;
            commandField.field_22763 = editorOpen;
        }
        if (saveButton != null) {
            // The label follows whether the working copy is already in the store: "Save" for a
            // stored entry, "Add" otherwise.
            saveButton.method_25355(class_2561.method_43470(editing != null && exists(editing.id) ? "Save" : "Add"));
            saveButton.field_22764 = editorOpen;
            saveButton.field_22763 = editorOpen;
        }
        if (newButton != null) {
            newButton.field_22764 = editorOpen;
            newButton.field_22763 = editorOpen;
        }
        if (deleteButton != null) {
            deleteButton.field_22764 = editorOpen;
            deleteButton.field_22763 = editorOpen && editing != null && exists(editing.id);
        }
        if (closeEditorButton != null) {
            closeEditorButton.field_22764 = editorOpen;
            closeEditorButton.field_22763 = editorOpen;
        }

        // indexOf gives -1 for unsaved entries. For example, with 3 entries, index 0 disables Move
        // left only and index 2 disables Move right only.
        int orderIndex = editing == null ? -1 : CommandStore.indexOf(editing.id);
        boolean canMove = editorOpen && orderIndex >= 0;
        if (moveLeftButton != null) {
            moveLeftButton.field_22764 = editorOpen;
            moveLeftButton.field_22763 = canMove && orderIndex > 0;
        }
        if (moveRightButton != null) {
            moveRightButton.field_22764 = editorOpen;
            moveRightButton.field_22763 = canMove && orderIndex < CommandStore.all().size() - 1;
        }
    }

    /**
     * Linear scan of CommandStore.all() comparing ids with equals; a null id is never found.
     */
    private boolean exists(String id) {
        if (id == null) return false;
        return CommandStore.all().stream().anyMatch(entry -> id.equals(entry.id));
    }

    /**
     * Example for a 250-wide board: profileW = max(120, min(160, 83)) = 120 leaves commandW 122,
     * below 160, so profileW becomes max(86, 250 - 168) = 86 and commandW 156. In every case
     * commandW + GAP + profileW equals w.
     */
    private BoardLayout getBoardLayout() {
        int availableW = Math.max(1, field_22789 - OUTER_PAD * 2);
        int availableH = Math.max(1, field_22790 - OUTER_PAD * 2);
        int w = Math.min(560, availableW);
        int h = Math.min(220, availableH);
        int profileW = w >= 500 ? 170 : Math.max(120, Math.min(160, w / 3));
        int commandW = w - profileW - GAP;
        if (commandW < 160 && w > 180) {
            profileW = Math.max(86, w - 160 - GAP);
            commandW = w - profileW - GAP;
        }
        // The board is centered; x and y use the full screen size, so the outer padding only
        // limits w and h.
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;
        int commandX = x;
        int profileX = x + commandW + GAP;
        return new BoardLayout(x, y, w, h, commandX, commandW, profileX, profileW);
    }

    /**
     * At full size (w 380) the fields run from x + 12 for 268 pixels to x + 280, clear of the
     * preview box at x + w - 44.
     */
    private EditorLayout getEditorLayout() {
        int availableW = Math.max(1, field_22789 - OUTER_PAD * 2);
        int availableH = Math.max(1, field_22790 - OUTER_PAD * 2);
        int w = Math.min(380, availableW);
        int h = Math.min(250, availableH);
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;
        int fieldX = x + PANEL_PAD + 4;
        int fieldW = Math.max(80, w - 112);
        return new EditorLayout(x, y, w, h, fieldX, fieldW);
    }

    /**
     * Checks run in this order: profile tiles, icon squares, command tiles, then super. The board
     * lists are skipped while the editor is open because they still hold rectangles from the last
     * board frame.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mx = click.comp_4798(), my = click.comp_4799();
        if (!editorOpen) iconButtons.clear();

        if (!editorOpen) {
            for (ProfileTile profileTile : profileTiles) {
                if (profileTile.contains(mx, my)) {
                    CommandStore.selectProfile(profileTile.name);
                    status = "Profile: " + CommandStore.currentProfileName();
                    statusColor = 0xFF55FF55;
                    syncButtons();
                    return true;
                }
            }
        }

        // Non-empty only in editor mode, since the list is emptied above whenever the editor is
        // closed.
        for (IconButton iconButton : iconButtons) {
            if (iconButton.contains(mx, my)) {
                setIcon(iconButton.icon.id);
                return true;
            }
        }

        if (!editorOpen) {
            for (Tile tile : tiles) {
                if (!tile.contains(mx, my)) continue;

                // A null entry is the New tile added by drawAddTile.
                if (tile.entry == null) {
                    openNewEditor();
                    return true;
                }

                // A method_74245() result of 1 opens the entry for editing; any other value runs
                // it.
                if (click.method_74245() == 1) {
                    loadForm(tile.entry);
                    return true;
                }

                if (field_22787 != null) {
                    CommandPadClient.execute(field_22787, tile.entry);
                    method_25419();
                }
                return true;
            }
        }

        // Clicks that hit no drawn tile go to super, which is where the registered widgets are
        // reached.
        return super.method_25402(click, doubled);
    }

    /**
     * Only on the board and only inside the profile panel's last drawn rectangle. Each event moves
     * exactly one row whatever its size. A zero vertical amount falls through to super.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (!editorOpen && isInProfilePanel(mouseX, mouseY)) {
            int max = getMaxProfileScroll();
            if (verticalAmount > 0) {
                profileScroll = Math.max(0, profileScroll - 1);
                return true;
            }
            if (verticalAmount < 0) {
                profileScroll = Math.min(max, profileScroll + 1);
                return true;
            }
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    /**
     * The overlay is drawn first and super last, so the registered widgets appear on top of the
     * drawn panels.
     */
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25294(0, 0, field_22789, field_22790, 0x44000000);

        if (editorOpen) {
            EditorLayout editor = getEditorLayout();
            renderEditor(ctx, editor.x, editor.y, editor.w, editor.h, mouseX, mouseY);
        } else {
            BoardLayout board = getBoardLayout();
            renderQuickMenu(ctx, board, mouseX, mouseY);
        }

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * Both hit lists are emptied first and refilled as tiles are drawn, so clicks match what this
     * frame shows.
     */
    private void renderQuickMenu(class_332 ctx, BoardLayout board, int mouseX, int mouseY) {
        tiles.clear();
        profileTiles.clear();

        drawPanel(ctx, board.x, board.y, board.w, board.h);
        drawHeader(ctx, board.commandX + PANEL_PAD, board.y + PANEL_PAD, board.commandW - PANEL_PAD * 2, "Command Board - " + CommandStore.currentProfileName());

        drawProfilePanel(ctx, board.profileX, board.y + PANEL_PAD, board.profileW, board.h - PANEL_PAD * 2, mouseX, mouseY);

        // The tile pitch is 45. For example, commandW 266 gives cols (266 - 16 + 7) / 45 = 5, the
        // grid is 5 * 38 + 4 * 7 = 218 wide and starts 24 pixels in, and board.h 220 gives (220 -
        // 110) / 45 = 2 rows, so 10 slots: 9 commands plus New.
        int tileSize = 38, gap = 7;
        int cols = Math.max(1, (board.commandW - PANEL_PAD * 2 + gap) / (tileSize + gap));
        int startX = board.commandX + (board.commandW - (cols * tileSize + (cols - 1) * gap)) / 2;
        // board.y + 64 leaves 8 pixels under the search field, which ends at board.y + 56.
        int startY = board.y + 64;

        List<CommandEntry> commands = filteredCommands();
        int maxTiles = Math.max(1, cols * Math.max(1, (board.h - 110) / (tileSize + gap)));
        // One slot is always kept for the "New" tile
        int count = Math.min(commands.size(), maxTiles - 1);

        for (int i = 0; i < count; i++) {
            int col = i % cols;
            int row = i / cols;
            drawCommandTile(ctx, commands.get(i), startX + col * (tileSize + gap), startY + row * (tileSize + gap), tileSize, mouseX, mouseY);
        }

        // The New tile takes the slot after the last command. For example, count 5 with 5 columns
        // puts it at column 0, row 1.
        int addCol = count % cols;
        int addRow = count / cols;
        drawAddTile(ctx, startX + addCol * (tileSize + gap), startY + addRow * (tileSize + gap), tileSize, mouseX, mouseY);

        if (!status.isBlank()) {
            ctx.method_27535(field_22793, class_2561.method_43470(trim(status, board.commandW - 24)), board.commandX + 12, board.y + board.h - 34, statusColor);
        } else {
            ctx.method_51439(field_22793, class_2561.method_43470("Left-click to run, right-click to edit"), board.commandX + 12, board.y + board.h - 34, 0xFFCCCCCC, false);
        }

        // Drawn last in this method, so the tooltip is not covered by tiles drawn earlier.
        if (isInDiscordButton(mouseX, mouseY)) {
            ctx.method_51438(field_22793, class_2561.method_43470("Join the Discord for support"), mouseX, mouseY);
        }
    }

    /**
     * Also requires field_22764, so the hidden button shows no tooltip while the editor is open.
     */
    private boolean isInDiscordButton(int mouseX, int mouseY) {
        return discordButton != null
                && discordButton.field_22764
                && mouseX >= discordButtonX
                && mouseX < discordButtonX + discordButtonW
                && mouseY >= discordButtonY
                && mouseY < discordButtonY + discordButtonH;
    }

    /**
     * The rectangle is recorded first because getMaxProfileScroll, getVisibleProfileRows and
     * getProfileColumnCount read it. Scroll is clamped every frame because editing the profile
     * search text can shrink the list between frames.
     */
    private void drawProfilePanel(class_332 ctx, int x, int y, int w, int h, int mouseX, int mouseY) {
        profilePanelX = x;
        profilePanelY = y;
        profilePanelW = w;
        profilePanelH = h;
        profileScroll = Math.min(profileScroll, getMaxProfileScroll());

        ctx.method_25294(x, y, x + w, y + h, 0x55151515);
        drawBorder(ctx, x, y, w, h, BORDER);
        ctx.method_27535(field_22793, class_2561.method_43470("Profiles"), x + (w - field_22793.method_1727("Profiles")) / 2, y + 7, 0xFFFFFFFF);

        int scrollbarW = getMaxProfileScroll() > 0 ? 6 : 0;
        int cols = getProfileColumnCount();
        int colGap = 4;
        // Width is reserved for the scrollbar only when scrolling is possible. For example, a 170
        // panel has 2 columns and, with a scrollbar, tiles (170 - 16 - 6 - 4) / 2 = 72 wide.
        int tileW = Math.max(34, (w - PANEL_PAD * 2 - scrollbarW - colGap * (cols - 1)) / cols);
        int listTop = y + PROFILE_LIST_TOP;
        int listBottom = y + h - PROFILE_LIST_BOTTOM;
        List<String> profiles = filteredProfiles();
        int visibleRows = getVisibleProfileRows();
        // profileScroll counts rows, so the first visible index is scroll times columns.
        int startIndex = profileScroll * cols;
        int endIndex = Math.min(profiles.size(), startIndex + visibleRows * cols);

        for (int i = startIndex; i < endIndex; i++) {
            String profile = profiles.get(i);
            int visibleIndex = i - startIndex;
            int col = visibleIndex % cols;
            int row = visibleIndex / cols;
            int xx = x + PANEL_PAD + col * (tileW + colGap);
            int yy = listTop + row * (PROFILE_TILE_H + PROFILE_TILE_GAP);
            // Stops before a row would cross listBottom, the boundary of the space kept for the
            // controls below.
            if (yy + PROFILE_TILE_H > listBottom) break;
            drawProfileTile(ctx, profile, false, xx, yy, tileW, PROFILE_TILE_H, mouseX, mouseY);
        }

        drawProfileScrollbar(ctx, x + w - PANEL_PAD - 2, listTop, 4, Math.max(1, listBottom - listTop));
    }

    /**
     * The knob is proportional. For example, with h 100, 8 visible of 20 profiles (max scroll 6)
     * and scroll 3, knobH = max(12, 40) = 40, travel is 60 and the knob starts at y + 30.
     */
    private void drawProfileScrollbar(class_332 ctx, int x, int y, int w, int h) {
        int maxScroll = getMaxProfileScroll();
        if (maxScroll <= 0) return;

        ctx.method_25294(x, y, x + w, y + h, 0x66151515);
        drawBorder(ctx, x, y, w, h, 0xFF333333);

        int visible = getVisibleProfileCount();
        // total is never below visible, so h * visible / total never exceeds h.
        int total = Math.max(visible, filteredProfiles().size());
        int knobH = Math.max(12, h * visible / total);
        int travel = Math.max(1, h - knobH);
        int knobY = y + (int) Math.round(travel * ((double) profileScroll / maxScroll));
        ctx.method_25294(x + 1, knobY, x + w - 1, knobY + knobH, 0xFF55FFAA);
    }

    /**
     * A tile is highlighted when its name equals the current profile name, and its rectangle is
     * recorded for method_25402.
     */
    private void drawProfileTile(class_332 ctx, String profile, boolean createNew, int x, int y, int w, int h, int mouseX, int mouseY) {
        boolean selected = profile.equals(CommandStore.currentProfileName());
        boolean hover = mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
        int bg = selected ? 0x5544FFAA : hover ? 0x4433CCFF : 0x66151515;
        ctx.method_25294(x, y, x + w, y + h, bg);
        drawBorder(ctx, x, y, w, h, selected ? 0xFF55FFAA : hover ? ACCENT : BORDER);

        String label = trim(profile, w - 8);
        ctx.method_51439(field_22793, class_2561.method_43470(label), x + (w - field_22793.method_1727(label)) / 2, y + (h - field_22793.field_2000) / 2, 0xFFFFFFFF, false);
        if (hover) ctx.method_51438(field_22793, class_2561.method_43470(profile), mouseX, mouseY);
        profileTiles.add(new ProfileTile(profile, createNew, x, y, w, h));
    }

    /**
     * Half-open bounds from the last board frame; before any draw the rectangle is empty and
     * nothing matches.
     */
    private boolean isInProfilePanel(double mouseX, double mouseY) {
        return mouseX >= profilePanelX && mouseX < profilePanelX + profilePanelW
                && mouseY >= profilePanelY && mouseY < profilePanelY + profilePanelH;
    }

    /**
     * Total rows are rounded up. For example, 7 profiles in 2 columns make 4 rows, and with 3
     * visible rows the maximum scroll is 1.
     */
    private int getMaxProfileScroll() {
        int cols = getProfileColumnCount();
        int rows = getVisibleProfileRows();
        int totalRows = (int) Math.ceil((double) filteredProfiles().size() / cols);
        return Math.max(0, totalRows - rows);
    }

    private int getVisibleProfileCount() {
        return getVisibleProfileRows() * getProfileColumnCount();
    }

    /**
     * For example, board.h 220 gives a panel 204 high, listH = 204 - 50 - 58 = 96 and (96 + 2) /
     * 19 = 5 rows; never fewer than 1.
     */
    private int getVisibleProfileRows() {
        int listH = Math.max(0, profilePanelH - PROFILE_LIST_TOP - PROFILE_LIST_BOTTOM);
        return Math.max(1, (listH + PROFILE_TILE_GAP) / (PROFILE_TILE_H + PROFILE_TILE_GAP));
    }

    /**
     * The profile list gets two columns only when the panel is at least 150 wide: the 170 used for
     * wide boards qualifies, and the 120 to 160 range of narrower boards may not.
     */
    private int getProfileColumnCount() {
        return profilePanelW >= 150 ? 2 : 1;
    }

    /**
     * Case-insensitive substring match on the trimmed query; an empty query returns the store's
     * list as is.
     */
    private List<String> filteredProfiles() {
        String query = profileSearchField == null ? "" : profileSearchField.method_1882().trim().toLowerCase();
        if (query.isEmpty()) return CommandStore.profileNamesForCurrentServer();

        List<String> filtered = new ArrayList<>();
        for (String profile : CommandStore.profileNamesForCurrentServer()) {
            if (profile.toLowerCase().contains(query)) filtered.add(profile);
        }
        return filtered;
    }

    /**
     * An entry matches when its displayName or normalizedCommand contains the trimmed, lowercased
     * query.
     */
    private List<CommandEntry> filteredCommands() {
        String query = searchField == null ? "" : searchField.method_1882().trim().toLowerCase();
        if (query.isEmpty()) return CommandStore.all();

        List<CommandEntry> filtered = new ArrayList<>();
        for (CommandEntry entry : CommandStore.all()) {
            String name = entry.displayName().toLowerCase();
            String command = entry.normalizedCommand().toLowerCase();
            if (name.contains(query) || command.contains(query)) filtered.add(entry);
        }
        return filtered;
    }

    /**
     * The label sits at the top and the 16-pixel item is centered under it: (38 - 16) / 2 = 11
     * from the left, 20 from the top.
     */
    private void drawCommandTile(class_332 ctx, CommandEntry entry, int x, int y, int size, int mouseX, int mouseY) {
        boolean hover = mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
        ctx.method_25294(x, y, x + size, y + size, hover ? 0x5533CCFF : 0xAA151515);
        drawBorder(ctx, x, y, size, size, hover ? ACCENT : BORDER);

        String label = trim(entry.displayName(), size - 6);
        ctx.method_51439(field_22793, class_2561.method_43470(label), x + (size - field_22793.method_1727(label)) / 2, y + 4, 0xFFFFFFFF, false);
        drawItem(ctx, iconFor(entry.icon), x + (size - 16) / 2, y + 20);

        if (hover) ctx.method_51438(field_22793, class_2561.method_43470(entry.displayName() + " - Right-click to edit"), mouseX, mouseY);
        tiles.add(new Tile(entry, x, y, size));
    }

    private void drawAddTile(class_332 ctx, int x, int y, int size, int mouseX, int mouseY) {
        boolean hover = mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
        ctx.method_25294(x, y, x + size, y + size, hover ? 0x5533CCFF : 0x66151515);
        drawBorder(ctx, x, y, size, size, hover ? ACCENT : BORDER);
        String plus = "+";
        ctx.method_51439(field_22793, class_2561.method_43470("New"), x + (size - field_22793.method_1727("New")) / 2, y + 4, 0xFFFFFFFF, false);
        ctx.method_27535(field_22793, class_2561.method_43470(plus), x + (size - field_22793.method_1727(plus)) / 2, y + 22, 0xFFFFFFFF);
        if (hover) ctx.method_51438(field_22793, class_2561.method_43470("New command"), mouseX, mouseY);
        tiles.add(new Tile(null, x, y, size));
    }

    /**
     * The picker's hit list is emptied here, so only squares drawn in this frame can be clicked.
     */
    private void renderEditor(class_332 ctx, int x, int y, int w, int h, int mouseX, int mouseY) {
        iconButtons.clear();
        drawPanel(ctx, x, y, w, h);
        drawHeader(ctx, x + PANEL_PAD, y + PANEL_PAD, w - PANEL_PAD * 2, "Action Editor");

        ctx.method_51439(field_22793, class_2561.method_43470("Name"), x + 12, y + 45, 0xFFE8E8E8, false);
        ctx.method_51439(field_22793, class_2561.method_43470("Command"), x + 12, y + 89, 0xFFE8E8E8, false);
        ctx.method_51439(field_22793, class_2561.method_43470("Icon"), x + 12, y + 116, 0xFFE8E8E8, false);

        // At w 380 the position text may use 254 pixels before trim shortens it.
        String orderText = trim(getOrderText(), Math.max(40, w - 126));
        ctx.method_51439(field_22793, class_2561.method_43470(orderText), x + 58, y + 116, 0xFFAAAAAA, false);
        // The status of an editor action (a blank command, a move) shows between Delete and Back.
        if (!status.isBlank()) ctx.method_27535(field_22793, class_2561.method_43470(trim(status, w - 188)), x + 94, y + h - 27, statusColor);

        int previewX = x + w - 44, previewY = y + 42;
        ctx.method_25294(previewX, previewY, previewX + 30, previewY + 30, 0x88151515);
        drawBorder(ctx, previewX, previewY, 30, 30, BORDER);
        drawItem(ctx, iconFor(editing == null ? "command_block" : editing.icon), previewX + 7, previewY + 7);

        int iconX = x + 12, iconY = y + 128, size = 18, gap = 5;
        // Between 5 and 15 columns; at w 380, (380 - 24 + 5) / 23 = 15, so the 41 icons fit in
        // three rows.
        int cols = Math.max(5, Math.min(15, (w - 24 + gap) / (size + gap)));

        for (int i = 0; i < ICONS.length; i++) {
            int col = i % cols;
            int row = i / cols;
            int xx = iconX + col * (size + gap);
            int yy = iconY + row * (size + gap);
            // A row is drawn only if its bottom stays at or above y + h - 58. At h 250, rows start
            // at y + 128, 151 and 174, and the third ends exactly at y + 192. On a shorter panel,
            // cut rows are neither drawn nor added to iconButtons, so those icons cannot be
            // picked.
            if (yy + size <= y + h - 58) drawIconPicker(ctx, ICONS[i], xx, yy, size, mouseX, mouseY);
        }
    }

    /**
     * Selection compares the picker's id with editing.icon, so an id not in ICONS highlights
     * nothing.
     */
    private void drawIconPicker(class_332 ctx, IconChoice icon, int x, int y, int size, int mouseX, int mouseY) {
        boolean selected = editing != null && icon.id.equals(editing.icon);
        boolean hover = mouseX >= x && mouseX < x + size && mouseY >= y && mouseY < y + size;
        ctx.method_25294(x, y, x + size, y + size, selected ? 0x5544FFAA : hover ? 0x4433CCFF : 0x66151515);
        drawBorder(ctx, x, y, size, size, selected ? 0xFF55FFAA : hover ? ACCENT : BORDER);
        drawItem(ctx, icon.item, x + (size - 16) / 2, y + (size - 16) / 2);
        iconButtons.add(new IconButton(icon, x, y, size));
    }

    /**
     * A black outer border with a BORDER-colored one inset by one pixel.
     */
    private void drawPanel(class_332 ctx, int x, int y, int w, int h) {
        ctx.method_25294(x, y, x + w, y + h, PANEL);
        drawBorder(ctx, x, y, w, h, 0xFF000000);
        drawBorder(ctx, x + 1, y + 1, w - 2, h - 2, BORDER);
    }

    /**
     * The header is HEADER_H (24) high with the title centered horizontally at y + 8.
     */
    private void drawHeader(class_332 ctx, int x, int y, int w, String title) {
        ctx.method_25294(x, y, x + w, y + HEADER_H, PANEL_DARK);
        drawBorder(ctx, x, y, w, HEADER_H, BORDER);
        ctx.method_27535(field_22793, class_2561.method_43470(title), x + (w - field_22793.method_1727(title)) / 2, y + 8, 0xFFFFFFFF);
    }

    private void drawItem(class_332 ctx, class_1792 item, int x, int y) {
        ctx.method_51427(new class_1799(item), x, y);
    }

    /**
     * Linear search by id; a null or unknown id gives class_1802.field_8866, the same item as the
     * "command_block" choice.
     */
    private class_1792 iconFor(String id) {
        for (IconChoice icon : ICONS) {
            if (icon.id.equals(id)) return icon.item;
        }
        return class_1802.field_8866;
    }

    /**
     * Four one-pixel strips, all inside the w by h rectangle.
     */
    private void drawBorder(class_332 ctx, int x, int y, int w, int h, int color) {
        ctx.method_25294(x, y, x + w, y + 1, color);
        ctx.method_25294(x, y + h - 1, x + w, y + h, color);
        ctx.method_25294(x, y, x + 1, y + h, color);
        ctx.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * Text that fits is returned unchanged and null becomes "". Otherwise characters are dropped
     * from the end until text plus "..." fits; if even "..." alone is too wide, the result is just
     * "...".
     */
    private String trim(String text, int maxPx) {
        class_310 mc = class_310.method_1551();
        if (text == null || mc == null || mc.field_1772.method_1727(text) <= maxPx) return text == null ? "" : text;
        String out = text;
        while (!out.isEmpty() && mc.field_1772.method_1727(out + "...") > maxPx) out = out.substring(0, out.length() - 1);
        return out + "...";
    }

    /**
     * The position is one-based: index 2 of 5 entries reads "Position 3 / 5".
     */
    private String getOrderText() {
        if (editing == null || !exists(editing.id)) return "Order: save first";
        int index = CommandStore.indexOf(editing.id);
        if (index < 0) return "Order: save first";
        return "Position " + (index + 1) + " / " + CommandStore.all().size();
    }

    /**
     * Copies field by field, so any field added to CommandEntry must be added here too or the
     * working copy will lack it when loadForm hands it to the editor and saveEditing stores it.
     */
    private static CommandEntry copy(CommandEntry source) {
        CommandEntry copy = new CommandEntry();
        copy.id = source.id;
        copy.name = source.name;
        copy.command = source.command;
        copy.icon = source.icon;
        copy.order = source.order;
        copy.profile = source.profile;
        return copy;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * id is the string saved in CommandEntry.icon; item is what gets drawn.
     */
    @Environment(EnvType.CLIENT)
    private record IconChoice(String id, class_1792 item) {
    }

    /**
     * Half-open bounds: x + size itself is outside.
     */
    @Environment(EnvType.CLIENT)
    private record IconButton(IconChoice icon, int x, int y, int size) {
        boolean contains(double mx, double my) {
            return mx >= x && mx < x + size && my >= y && my < y + size;
        }
    }

    /**
     * entry is null for the New tile; method_25402 opens a blank editor for it.
     */
    @Environment(EnvType.CLIENT)
    private record Tile(CommandEntry entry, int x, int y, int size) {
        boolean contains(double mx, double my) {
            return mx >= x && mx < x + size && my >= y && my < y + size;
        }
    }

    /**
     * createNew is always false: no caller draws a tile that creates a profile.
     */
    @Environment(EnvType.CLIENT)
    private record ProfileTile(String name, boolean createNew, int x, int y, int w, int h) {
        boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /**
     * commandX always equals x, and profileX is x + commandW + GAP.
     */
    @Environment(EnvType.CLIENT)
    private record BoardLayout(int x, int y, int w, int h, int commandX, int commandW, int profileX, int profileW) {
    }

    /**
     * fieldX is x + 12, and fieldW is w - 112 but never below 80.
     */
    @Environment(EnvType.CLIENT)
    private record EditorLayout(int x, int y, int w, int h, int fieldX, int fieldW) {
    }
}
