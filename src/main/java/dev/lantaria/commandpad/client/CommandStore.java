/*
 * Keeps command entries and per-server profiles in memory and persists them to commands.json under
 * the game directory, loading once in a static initializer and writing the whole file after each
 * change. Each entry's profile is a "server::name" key, where the server part is derived from the
 * current server address and data.selectedProfiles holds the chosen profile name per server.
 * data.profiles records known names per server so that profiles without entries still appear in
 * lists. Public methods act on the current profile, keep data.commands sorted by order and then
 * display name, and renumber orders from 0 after adds, updates, moves and renames.
 */
package dev.lantaria.commandpad.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.lantaria.commandpad.client.Servers.hypixel;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_642;

@Environment(EnvType.CLIENT)
public final class CommandStore {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * save creates the commandpad directory if it is missing; load treats a missing file as empty
     * data.
     */
    private static final Path FILE = FabricLoader.getInstance().getGameDir().resolve("commandpad").resolve("commands.json");
    /**
     * The single instance shared by every static method; load replaces it entirely rather than
     * merging.
     */
    private static Data data = new Data();

    static {
        // Runs on first use of the class, so every public method sees the loaded file.
        load();
    }

    @Environment(EnvType.CLIENT)
    private static final class Data {
        /**
         * Entries of all servers and profiles live in this one list; per-profile views are
         * filtered copies.
         */
        List<CommandEntry> commands = new ArrayList<>();
        Map<String, String> selectedProfiles = new HashMap<>();
        /**
         * Server key to profile names; registerProfile keeps names unique ignoring case.
         */
        Map<String, List<String>> profiles = new HashMap<>();
        /**
         * Preset seeding for Hypixel runs until this reaches hypixel.PRESET_VERSION. A null read
         * from the file is reset to 0 in load().
         */
        Integer hypixelPresetVersion = 0;
    }

    private CommandStore() {
    }

    /**
     * Returns a new list of the current profile's stored entry objects, so editing an element
     * changes data; on Hypixel it may seed presets and save first.
     */
    public static List<CommandEntry> all() {
        ensureCurrentProfileReady();
        return entriesFor(currentProfileKey());
    }

    /**
     * The entry is always moved into the current profile. Ids are matched across all profiles, so
     * an entry with the same id elsewhere is replaced, and a new entry gets its order from
     * getNextOrder through normalize.
     */
    public static void addOrUpdate(CommandEntry entry) {
        if (entry == null) {
            return;
        }

        entry.profile = currentProfileKey();
        normalize(entry);

        for (int i = 0; i < data.commands.size(); i++) {
            if (data.commands.get(i).id.equals(entry.id)) {
                data.commands.set(i, entry);
                // sortAndSave renumbers the current profile 0..n-1, so the replaced entry's order
                // is made contiguous with the rest.
                sortAndSave();
                return;
            }
        }

        data.commands.add(entry);
        sortAndSave();
    }

    public static void move(String id, int direction) {
        if (id == null || direction == 0) {
            return;
        }

        sort();

        int index = -1;
        List<CommandEntry> commands = entriesFor(currentProfileKey());

        for (int i = 0; i < commands.size(); i++) {
            if (id.equals(commands.get(i).id)) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            return;
        }

        // direction is clamped to the list bounds; with 3 entries, index 2 and direction +1 gives
        // min(2, 3) = 2, which returns without saving.
        int target = Math.max(0, Math.min(commands.size() - 1, index + direction));

        if (target == index) {
            return;
        }

        // commands is a copy, so data.commands only changes when rewriteOrder writes the new
        // indices into the shared entry objects.
        CommandEntry moving = commands.remove(index);
        commands.add(target, moving);
        rewriteOrder(currentProfileKey(), commands);
        save();
    }

    /**
     * Searches every profile, not just the current one.
     */
    public static CommandEntry find(String id) {
        if (id == null) {
            return null;
        }

        for (CommandEntry entry : data.commands) {
            if (id.equals(entry.id)) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Position in the current profile's sorted list; an id that belongs to another profile gives
     * -1.
     */
    public static int indexOf(String id) {
        if (id == null) {
            return -1;
        }

        sort();
        List<CommandEntry> commands = entriesFor(currentProfileKey());

        for (int i = 0; i < commands.size(); i++) {
            if (id.equals(commands.get(i).id)) {
                return i;
            }
        }

        return -1;
    }

    public static void delete(String id) {
        if (id == null) {
            return;
        }

        // Removes the id from any profile; the remaining orders keep their gap until the next
        // renumbering.
        data.commands.removeIf(entry -> id.equals(entry.id));
        save();
    }

    /**
     * A missing or unreadable file, or any exception during cleanup, leaves an empty Data. A file
     * that fails is first copied to commands.json.bak, since the next save overwrites it. Null
     * collections from the file are replaced before any method iterates over them.
     */
    private static void load() {
        try {
            if (!Files.exists(FILE)) {
                data = new Data();
                return;
            }

            try (Reader reader = Files.newBufferedReader(FILE)) {
                Data loaded = GSON.fromJson(reader, Data.class);
                data = loaded != null ? loaded : new Data();
            }

            if (data.commands == null) {
                data.commands = new ArrayList<>();
            }

            if (data.selectedProfiles == null) {
                data.selectedProfiles = new HashMap<>();
            }

            if (data.profiles == null) {
                data.profiles = new HashMap<>();
            }

            if (data.hypixelPresetVersion == null) {
                data.hypixelPresetVersion = 0;
            }

            // normalize runs before rebuildProfileRegistry so that legacy profiles without "::"
            // are already in key form when the registry splits them.
            data.commands.forEach(CommandStore::normalize);
            rebuildProfileRegistry();
            sort();
            normalizeAll();
        } catch (Exception ignored) {
            try {
                Files.copy(FILE, FILE.resolveSibling("commands.json.bak"), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception copyIgnored) {
            }
            data = new Data();
        }
    }

    /**
     * Fills defaults in place. A profile without "::" is taken as a server key and gets that
     * server's default name appended, so a blank profile becomes "global::" plus the default for
     * "global". order is filled last so getNextOrder sees the final profile key.
     */
    private static void normalize(CommandEntry entry) {
        if (entry.id == null || entry.id.isBlank()) {
            entry.id = UUID.randomUUID().toString();
        }

        if (entry.name == null) {
            entry.name = "";
        }

        if (entry.command == null) {
            entry.command = "";
        }

        if (entry.icon == null || entry.icon.isBlank()) {
            entry.icon = "command_block";
        }

        if (entry.profile == null || entry.profile.isBlank()) {
            entry.profile = "global";
        }

        if (!entry.profile.contains("::")) {
            entry.profile = entry.profile + "::" + defaultProfileName(entry.profile);
        }

        if (entry.order == null) {
            entry.order = getNextOrder(entry.profile);
        }
    }

    /**
     * Renumbers only the current profile; entries of other profiles keep their order values.
     */
    private static void sortAndSave() {
        sort();
        rewriteOrder(currentProfileKey(), entriesFor(currentProfileKey()));
        save();
    }

    /**
     * Null orders sort last, and ties are broken by lowercased display name. Because the sort runs
     * across all profiles, each filtered profile view comes out in its own order.
     */
    private static void sort() {
        data.commands.sort(
                Comparator.comparingInt((CommandEntry entry) -> entry.order == null ? Integer.MAX_VALUE : entry.order)
                        .thenComparing(entry -> entry.displayName().toLowerCase())
        );
    }

    /**
     * Highest order in the profile plus one, so 0 for an empty profile; orders 0, 1 and 4 give 5.
     */
    private static int getNextOrder(String profile) {
        int max = -1;

        for (CommandEntry entry : data.commands) {
            if (profile.equals(entry.profile) && entry.order != null && entry.order > max) {
                max = entry.order;
            }
        }

        return max + 1;
    }

    private static void normalizeAll() {
        for (CommandEntry entry : data.commands) {
            normalize(entry);
        }
    }

    /**
     * Also sets each entry's profile, then resorts so data.commands reflects the new indices.
     */
    private static void rewriteOrder(String profile, List<CommandEntry> commands) {
        for (int i = 0; i < commands.size(); i++) {
            commands.get(i).profile = profile;
            commands.get(i).order = i;
        }

        sort();
    }

    /**
     * Matches the full key exactly, so profile names are case-sensitive here although
     * registerProfile compares them ignoring case.
     */
    private static List<CommandEntry> entriesFor(String profile) {
        sort();
        List<CommandEntry> out = new ArrayList<>();

        for (CommandEntry entry : data.commands) {
            if (profile.equals(entry.profile)) {
                out.add(entry);
            }
        }

        return out;
    }

    public static String currentProfileName() {
        return selectedProfileName(currentServerKey());
    }

    /**
     * Merges names from entries, the registry and the current selection. The HashSet removes exact
     * duplicates only, and the result lists the default name first.
     */
    public static List<String> profileNamesForCurrentServer() {
        ensureCurrentProfileReady();

        String server = currentServerKey();
        ensureDefaultProfileRegistered(server);

        Set<String> names = new HashSet<>();

        for (CommandEntry entry : data.commands) {
            if (server.equals(serverFromProfile(entry.profile))) {
                names.add(profileNameFromProfile(entry.profile));
            }
        }

        List<String> registered = data.profiles.get(server);

        if (registered != null) {
            names.addAll(registered);
        }

        String selected = selectedProfileName(server);

        // With nothing known and no stored selection, the default name is listed; otherwise the
        // selected name is added so it shows even without entries.
        if (names.isEmpty() && !data.selectedProfiles.containsKey(server)) {
            names.add(defaultProfileName(server));
        } else {
            names.add(selected);
        }

        List<String> out = new ArrayList<>(names);
        sortProfileNames(server, out);
        return out;
    }

    public static void selectPreviousProfile() {
        selectProfileOffset(-1);
    }

    public static void selectNextProfile() {
        selectProfileOffset(1);
    }

    /**
     * Picks the lowest free "Profile N"; with "Profile 1" and "Profile 3" listed it chooses
     * "Profile 2". The contains check is case-sensitive.
     */
    public static void createAndSelectProfile() {
        String server = currentServerKey();
        ensureDefaultProfileRegistered(server);

        List<String> names = profileNamesForCurrentServer();
        int index = 1;
        String name;

        do {
            name = "Profile " + index;
            index++;
        } while (names.contains(name));

        data.selectedProfiles.put(server, name);
        registerProfile(server, name);
        save();
    }

    public static void selectProfile(String name) {
        if (name == null || name.isBlank()) {
            return;
        }

        String server = currentServerKey();
        ensureDefaultProfileRegistered(server);
        // The trimmed name is stored, so " A " and "A" select the same profile.
        data.selectedProfiles.put(server, name.trim());
        registerProfile(server, name.trim());
        save();
    }

    /**
     * Moves every current-profile entry to the new key. If that key already has entries, they
     * merge and rewriteOrder renumbers the combined list. An identical key returns true without
     * saving.
     */
    public static boolean renameCurrentProfile(String newName) {
        if (newName == null || newName.isBlank()) {
            return false;
        }

        String trimmed = newName.trim();
        String server = currentServerKey();
        String oldName = selectedProfileName(server);
        String oldProfile = currentProfileKey();
        String newProfile = server + "::" + trimmed;

        // The comparison is exact, so a rename that only changes case still runs.
        // unregisterProfile removes the old spelling ignoring case before the new one is
        // registered.
        if (oldProfile.equals(newProfile)) {
            return true;
        }

        for (CommandEntry entry : data.commands) {
            if (oldProfile.equals(entry.profile)) {
                entry.profile = newProfile;
            }
        }

        data.selectedProfiles.put(server, trimmed);
        unregisterProfile(server, oldName);
        registerProfile(server, trimmed);
        rewriteOrder(newProfile, entriesFor(newProfile));
        save();
        return true;
    }

    /**
     * Always returns true. Entries are removed first so that profileNamesForServer no longer lists
     * the deleted name.
     */
    public static boolean deleteCurrentProfile() {
        String server = currentServerKey();
        String oldName = selectedProfileName(server);
        String oldProfile = currentProfileKey();

        data.commands.removeIf(entry -> oldProfile.equals(entry.profile));
        unregisterProfile(server, oldName);

        List<String> remaining = profileNamesForServer(server);

        // Falls back to the server's default name, registering it, so a selection always remains.
        if (remaining.isEmpty()) {
            String fallback = defaultProfileName(server);
            registerProfile(server, fallback);
            data.selectedProfiles.put(server, fallback);
        } else {
            // remaining is sorted with the default first, so the default is chosen whenever it is
            // still present.
            data.selectedProfiles.put(server, remaining.get(0));
        }

        save();
        return true;
    }

    /**
     * Wraps around the list; with 3 names, index 0 and offset -1, floorMod(-1, 3) = 2 selects the
     * last. A current name missing from the list counts as index 0.
     */
    private static void selectProfileOffset(int offset) {
        List<String> names = profileNamesForCurrentServer();

        if (names.isEmpty()) {
            return;
        }

        String current = currentProfileName();
        int index = names.indexOf(current);

        if (index < 0) {
            index = 0;
        }

        int next = Math.floorMod(index + offset, names.size());
        data.selectedProfiles.put(currentServerKey(), names.get(next));
        registerProfile(currentServerKey(), names.get(next));
        save();
    }

    /**
     * Same merge as profileNamesForCurrentServer, but without preset seeding, default registration
     * or adding the selected name.
     */
    private static List<String> profileNamesForServer(String server) {
        Set<String> names = new HashSet<>();

        for (CommandEntry entry : data.commands) {
            if (server.equals(serverFromProfile(entry.profile))) {
                names.add(profileNameFromProfile(entry.profile));
            }
        }

        List<String> registered = data.profiles == null ? null : data.profiles.get(server);

        if (registered != null) {
            names.addAll(registered);
        }

        List<String> out = new ArrayList<>(names);
        sortProfileNames(server, out);
        return out;
    }

    /**
     * The default name sorts first (ignoring case), and the rest follow case-insensitive
     * alphabetical order.
     */
    private static void sortProfileNames(String server, List<String> names) {
        String defaultName = defaultProfileName(server);

        names.sort((left, right) -> {
            boolean leftDefault = left.equalsIgnoreCase(defaultName);
            boolean rightDefault = right.equalsIgnoreCase(defaultName);

            if (leftDefault && !rightDefault) {
                return -1;
            }

            if (!leftDefault && rightDefault) {
                return 1;
            }

            return left.compareToIgnoreCase(right);
        });
    }

    private static String currentProfileKey() {
        String server = currentServerKey();
        return server + "::" + selectedProfileName(server);
    }

    /**
     * Falls back to "global" without a client, server entry or address. Otherwise the address is
     * trimmed, lowercased and cut at the first colon, so "Host:25565" becomes "server:host", and
     * an address containing "hypixel.net" maps to hypixel.SERVER_KEY.
     */
    private static String currentServerKey() {
        class_310 client = class_310.method_1551();

        if (client == null) {
            return "global";
        }

        class_642 info = client.method_1558();

        if (info == null || info.field_3761 == null || info.field_3761.isBlank()) {
            return "global";
        }

        String address = info.field_3761.trim().toLowerCase(Locale.ROOT);
        int colon = address.indexOf(':');

        if (colon >= 0) {
            address = address.substring(0, colon);
        }

        if (address.contains("hypixel.net")) {
            return hypixel.SERVER_KEY;
        }

        return "server:" + address;
    }

    /**
     * An unset or blank selection yields the default name without storing it.
     */
    private static String selectedProfileName(String server) {
        if (data.selectedProfiles == null) {
            data.selectedProfiles = new HashMap<>();
        }

        String selected = data.selectedProfiles.get(server);

        if (selected == null || selected.isBlank()) {
            return defaultProfileName(server);
        }

        return selected;
    }

    private static String defaultProfileName(String server) {
        if (hypixel.isServer(server)) {
            return hypixel.defaultProfileName();
        }

        return "Default";
    }

    /**
     * Text before the first "::", or the whole string when there is none.
     */
    private static String serverFromProfile(String profile) {
        if (profile == null || profile.isBlank()) {
            return "global";
        }

        int split = profile.indexOf("::");
        return split >= 0 ? profile.substring(0, split) : profile;
    }

    /**
     * Text after the first "::"; a blank remainder gives the server's default. A string without
     * "::" is treated as a server key, and a blank one always yields "Default".
     */
    private static String profileNameFromProfile(String profile) {
        if (profile == null || profile.isBlank()) {
            return "Default";
        }

        int split = profile.indexOf("::");

        if (split < 0) {
            return defaultProfileName(profile);
        }

        String name = profile.substring(split + 2);
        return name.isBlank() ? defaultProfileName(serverFromProfile(profile)) : name;
    }

    /**
     * Seeds Hypixel presets only once, and only while on Hypixel. A preset is skipped if its
     * profile already has the same command or display name. The version is set to PRESET_VERSION
     * even when nothing was added, so the file is always saved once here.
     */
    private static void ensureCurrentProfileReady() {
        String server = currentServerKey();
        ensureDefaultProfileRegistered(server);

        if (!hypixel.isServer(server)) {
            return;
        }

        if (data.hypixelPresetVersion != null && data.hypixelPresetVersion >= hypixel.PRESET_VERSION) {
            return;
        }

        // Presets are grouped by profile so each profile is registered once and renumbered once
        // after its additions.
        Map<String, List<hypixel.Preset>> presetsByProfile = new HashMap<>();

        for (hypixel.Preset preset : hypixel.presets()) {
            presetsByProfile.computeIfAbsent(preset.profileName(), ignored -> new ArrayList<>()).add(preset);
        }

        for (Map.Entry<String, List<hypixel.Preset>> profilePresets : presetsByProfile.entrySet()) {
            String profile = server + "::" + profilePresets.getKey();
            registerProfile(server, profilePresets.getKey());

            for (hypixel.Preset preset : profilePresets.getValue()) {
                if (hasPreset(profile, preset)) {
                    continue;
                }

                addPreset(preset.name(), preset.command(), preset.icon(), profile);
            }

            // Existing entries keep their relative order, and added presets follow them because
            // addPreset gives each one max order plus one.
            rewriteOrder(profile, entriesFor(profile));
        }

        data.hypixelPresetVersion = hypixel.PRESET_VERSION;
        save();
    }

    /**
     * Either match counts: the command after normalizeCommand ignoring case, or the display name
     * against the trimmed preset name.
     */
    private static boolean hasPreset(String profile, hypixel.Preset preset) {
        String presetCommand = normalizeCommand(preset.command());
        String presetName = preset.name().trim();

        for (CommandEntry entry : entriesFor(profile)) {
            if (normalizeCommand(entry.command).equalsIgnoreCase(presetCommand)) {
                return true;
            }

            if (entry.displayName().equalsIgnoreCase(presetName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Strips one leading slash and the spaces around it, so "  / spawn " becomes "spawn" and "//x"
     * becomes "/x".
     */
    static String normalizeCommand(String command) {
        if (command == null) {
            return "";
        }

        String value = command.trim();
        return value.startsWith("/") ? value.substring(1).trim() : value;
    }

    /**
     * order is set before normalize so normalize keeps it; the caller saves.
     */
    private static void addPreset(String name, String command, String icon, String profile) {
        CommandEntry entry = new CommandEntry();
        entry.name = name;
        entry.command = command;
        entry.icon = icon;
        entry.profile = profile;
        entry.order = getNextOrder(profile);
        normalize(entry);
        data.commands.add(entry);
        registerProfile(serverFromProfile(profile), profileNameFromProfile(profile));
    }

    /**
     * Registers every stored selection and every entry's profile, so the registry covers names
     * that an older or edited file lists only in those places.
     */
    private static void rebuildProfileRegistry() {
        if (data.profiles == null) {
            data.profiles = new HashMap<>();
        }

        for (Map.Entry<String, String> selected : data.selectedProfiles.entrySet()) {
            registerProfile(selected.getKey(), selected.getValue());
        }

        for (CommandEntry entry : data.commands) {
            registerProfile(serverFromProfile(entry.profile), profileNameFromProfile(entry.profile));
        }
    }

    /**
     * Blank servers or names are ignored, and an existing name in a different case keeps its first
     * spelling.
     */
    private static void registerProfile(String server, String name) {
        if (server == null || server.isBlank() || name == null || name.isBlank()) {
            return;
        }

        if (data.profiles == null) {
            data.profiles = new HashMap<>();
        }

        List<String> names = data.profiles.computeIfAbsent(server, ignored -> new ArrayList<>());

        for (String existing : names) {
            if (existing.equalsIgnoreCase(name)) {
                return;
            }
        }

        names.add(name);
    }

    private static void ensureDefaultProfileRegistered(String server) {
        registerProfile(server, defaultProfileName(server));
    }

    /**
     * Removes all case-insensitive matches and leaves an empty list in the map when none remain.
     */
    private static void unregisterProfile(String server, String name) {
        if (data.profiles == null || server == null || name == null) {
            return;
        }

        List<String> names = data.profiles.get(server);

        if (names == null) {
            return;
        }

        names.removeIf(existing -> existing.equalsIgnoreCase(name));
    }

    /**
     * Rewrites the whole file as pretty-printed JSON. Write errors are swallowed, so memory and
     * disk can diverge until the next successful save.
     */
    private static void save() {
        try {
            Files.createDirectories(FILE.getParent());

            try (Writer writer = Files.newBufferedWriter(FILE)) {
                GSON.toJson(data, writer);
            }
        } catch (Exception ignored) {
        }
    }
}
