/*
 * Supplies a fixed, client-only table of command shortcuts for one server, grouped under profile
 * names. Callers use isServer to check whether a server key belongs to this table, then presets()
 * to get the entries. Each entry is a Preset record tying a profile name, a button label, the
 * command text and an icon name. The entries tagged with DEFAULT_PROFILE come first, followed by
 * one group per game. No member holds mutable state, so calls can be made in any order.
 */
package dev.lantaria.commandpad.client.Servers;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Presets for hypixel.net.
 */
@Environment(EnvType.CLIENT)
public final class hypixel {
    /**
     * Matched by exact, case-sensitive string equality, so a key that differs only in letter case,
     * such as "server:Hypixel.net", is not recognised.
     */
    public static final String SERVER_KEY = "server:hypixel.net";
    public static final String DEFAULT_PROFILE = "Hypixel";
    public static final int PRESET_VERSION = 3;

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private hypixel() {
    }

    public static boolean isServer(String serverKey) {
        // Calling equals on the constant rather than on the argument makes a null serverKey return
        // false instead of throwing.
        return SERVER_KEY.equals(serverKey);
    }

    /** The name of the default profile. */
    public static String defaultProfileName() {
        return DEFAULT_PROFILE;
    }

    /**
     * Builds a new unmodifiable list on each call, in the order written, so grouping and display
     * order follow this listing. List.of throws on null elements, which cannot occur because
     * preset always returns a new record. Duplicates are allowed: the Housing group has both
     * "Menu" and "My Houses" running "/housing", and "Lobby" appears once per game group with a
     * different command each time. Profile names are plain strings, so a typo in one row creates a
     * separate profile rather than an error.
     */
    public static List<Preset> presets() {
        return List.of(
                // Default profile: hub entries for the whole network.
                preset(DEFAULT_PROFILE, "Lobby", "lobby", "compass"),
                preset(DEFAULT_PROFILE, "Bedwars", "/bedwars", "red_bed"),
                preset(DEFAULT_PROFILE, "Skyblock", "/skyblock", "grass_block"),
                preset(DEFAULT_PROFILE, "Skywars", "/skywars", "diamond_sword"),
                preset(DEFAULT_PROFILE, "Duels", "/duels", "diamond_sword"),
                preset(DEFAULT_PROFILE, "Arcade", "/arcade", "firework_rocket"),
                preset(DEFAULT_PROFILE, "Housing", "/housing", "oak_door"),
                preset(DEFAULT_PROFILE, "Murder Mystery", "/murdermystery", "compass"),
                preset(DEFAULT_PROFILE, "Build Battle", "/buildbattle", "crafting_table"),
                preset(DEFAULT_PROFILE, "TNT Games", "/tntgames", "tnt"),
                preset(DEFAULT_PROFILE, "UHC", "/uhc", "golden_apple"),
                preset(DEFAULT_PROFILE, "The Pit", "/pit", "iron_sword"),

                preset("SkyBlock", "SkyBlock", "/skyblock", "grass_block"),
                preset("SkyBlock", "Hub", "/hub", "nether_star"),
                preset("SkyBlock", "Island", "/is", "ender_pearl"),
                preset("SkyBlock", "Garden", "/warp garden", "grass_block"),
                preset("SkyBlock", "Auction", "/ah", "gold_ingot"),
                preset("SkyBlock", "Bazaar", "/bz", "emerald"),

                preset("Bedwars", "Lobby", "/bedwars", "red_bed"),
                preset("Bedwars", "Solo", "/play bedwars_eight_one", "red_bed"),
                preset("Bedwars", "Duo", "/play bedwars_eight_two", "red_bed"),
                preset("Bedwars", "Trio", "/play bedwars_four_three", "red_bed"),
                preset("Bedwars", "Squad", "/play bedwars_four_four", "red_bed"),
                preset("Bedwars", "4x4", "/play bedwars_two_four", "red_bed"),

                preset("Skywars", "Lobby", "/skywars", "diamond_sword"),
                preset("Skywars", "Solo", "/play solo_normal", "diamond_sword"),
                preset("Skywars", "Solo Insane", "/play solo_insane", "diamond_sword"),
                preset("Skywars", "Duo", "/play teams_normal", "diamond_sword"),
                preset("Skywars", "Duo Insane", "/play teams_insane", "diamond_sword"),

                preset("Murder Mystery", "Lobby", "/murdermystery", "compass"),
                preset("Murder Mystery", "Classic", "/play murder_classic", "compass"),
                preset("Murder Mystery", "Double Up", "/play murder_double_up", "compass"),
                preset("Murder Mystery", "Assassins", "/play murder_assassins", "compass"),
                preset("Murder Mystery", "Infection", "/play murder_infection", "compass"),

                preset("Duels", "Lobby", "/duels", "diamond_sword"),
                preset("Duels", "Classic", "/play duels_classic_duel", "iron_sword"),
                preset("Duels", "UHC", "/play duels_uhc_duel", "golden_apple"),
                preset("Duels", "Bridge", "/play duels_bridge_duel", "blue_bed"),
                preset("Duels", "Sumo", "/play duels_sumo_duel", "slime_ball"),
                preset("Duels", "OP", "/play duels_op_duel", "diamond_sword"),
                preset("Duels", "SkyWars", "/play duels_sw_duel", "ender_pearl"),

                preset("Build Battle", "Lobby", "/buildbattle", "crafting_table"),
                preset("Build Battle", "Solo", "/play build_battle_solo_normal", "crafting_table"),
                preset("Build Battle", "Teams", "/play build_battle_teams_normal", "oak_sign"),
                preset("Build Battle", "Pro", "/play build_battle_solo_pro", "painting"),
                preset("Build Battle", "Guess", "/play guess_the_build", "paper"),

                preset("Arcade", "Lobby", "/arcade", "firework_rocket"),
                preset("Arcade", "Party Games", "/play party_games", "cake"),
                preset("Arcade", "Mini Walls", "/play mini_walls", "redstone"),
                preset("Arcade", "Zombies", "/play arcade_zombies_dead_end", "iron_sword"),
                preset("Arcade", "Hide and Seek", "/play hide_and_seek_party_pooper", "oak_door"),

                preset("Housing", "Menu", "/housing", "oak_door"),
                preset("Housing", "Lobby", "/lobby housing", "oak_door"),
                preset("Housing", "My Houses", "/housing", "oak_sign"),

                preset("TNT Games", "Lobby", "/tntgames", "tnt"),
                preset("TNT Games", "TNT Run", "/play tnt_tntrun", "tnt"),
                preset("TNT Games", "PVP Run", "/play tnt_pvprun", "iron_sword"),
                preset("TNT Games", "Bow Spleef", "/play tnt_bowspleef", "bow"),
                preset("TNT Games", "TNT Tag", "/play tnt_tntag", "gunpowder"),
                preset("TNT Games", "Wizards", "/play tnt_capture", "blaze_rod"),

                preset("UHC", "Lobby", "/uhc", "golden_apple"),
                preset("UHC", "Solo", "/play uhc_solo", "golden_apple"),
                preset("UHC", "Teams", "/play uhc_teams", "shield"),
                preset("UHC", "Deathmatch", "/play uhc_deathmatch", "iron_sword"),

                preset("The Pit", "Lobby", "/pit", "iron_sword"),
                preset("The Pit", "Play", "/play pit", "diamond_sword")
        );
    }

    /**
     * Delegates straight to the record constructor to keep each row short; it checks nothing, so
     * null or blank values pass through unchanged.
     */
    private static Preset preset(String profileName, String name, String command, String icon) {
        return new Preset(profileName, name, command, icon);
    }

    /**
     * As a record, equality and hashCode cover all four components, so two presets with the same
     * profile, label, command and icon compare equal. The icon is kept as a plain name such as
     * "red_bed" and is not resolved here.
     */
    @Environment(EnvType.CLIENT)
    public record Preset(String profileName, String name, String command, String icon) {
    }
}
