/*
 * Builds the client configuration once, in a static initializer, as a NeoForge ModConfigSpec with
 * dangomusic, misc, debug, pickup and multiblock sections, and keeps a handle for every option in
 * a static field. Each option gets a translation key and a comment, both derived from one path
 * through key and comment. Cache sizes sit beside them as fixed int constants that never enter the
 * spec. The accessor methods read a handle only after GTState.isReady reports true; before that
 * they answer with a fixed value chosen per option.
 */
package net.briroza.skina.goldentweaks.config;

import net.briroza.skina.goldentweaks.util.GTState;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class GoldenTweaksClientConfig {
    /**
     * Assigned last in the static block; any handle must be defined on the builder before build,
     * or it is not part of the spec.
     */
    public static final ModConfigSpec SPEC;

    // DangoMusic HUD
    public static final ModConfigSpec.IntValue DANGO_ISLAND_X;
    public static final ModConfigSpec.IntValue DANGO_ISLAND_Y;
    public static final ModConfigSpec.EnumValue<HudAlignment> DANGO_ISLAND_ALIGNMENT;
    public static final ModConfigSpec.BooleanValue DANGO_STOP_ON_WORLD_LEAVE;

    // Cache sizes
    public static final int GLSL_DEFAULT_CACHE_LIMIT = 64;
    /**
     * These are compile-time constants rather than spec entries, so users cannot change them, and
     * the values are inlined into the classes that read them, such as the vector limit checked in
     * GTYsmVectors.share.
     */
    public static final int YSM_CONSTANT_CACHE_LIMIT = 32_768;
    public static final int YSM_VECTOR_CACHE_LIMIT = 16_384;
    public static final int YSM_LINEAR_FRAME_CACHE_LIMIT = 8_192;
    public static final int YSM_SPLINE_FRAME_CACHE_LIMIT = 4_096;
    public static final int YSM_STEP_FRAME_CACHE_LIMIT = 4_096;
    public static final int GLSL_TRANSLATION_CACHE_LIMIT = 2;
    public static final int MODEL_MESH_CACHE_INITIAL_CAPACITY = 0;
    public static final int MAID_ANIMATION_CONSTANT_CACHE_LIMIT = 32_768;
    public static final int MAID_ANIMATION_VECTOR_CACHE_LIMIT = 32_768;
    public static final int MAID_ANIMATION_LINEAR_CACHE_LIMIT = 32_768;
    public static final int MAID_ANIMATION_CATMULL_CACHE_LIMIT = 16_384;
    public static final int MAID_ANIMATION_TRANSITION_CACHE_LIMIT = 8_192;

    // Misc
    public static final ModConfigSpec.BooleanValue DISABLE_BUILDING_WANDS_BLOCK_PREVIEW;
    public static final ModConfigSpec.BooleanValue EMI_FAST_SEARCH;
    public static final ModConfigSpec.BooleanValue EMI_SKIP_VANILLA_SEARCH_INDEX;
    public static final ModConfigSpec.BooleanValue EMI_DEFER_SEARCH_INDEX;
    public static final ModConfigSpec.BooleanValue JEI_ASPECT_SCAN_SKIP_UID;
    public static final ModConfigSpec.BooleanValue EMI_DEFER_CREATIVE_GROUPS;
    public static final ModConfigSpec.BooleanValue MEKANICALCREATE_DEFER_RECIPES;
    public static final ModConfigSpec.BooleanValue WINDOW_FOLLOWS_LAUNCHER;
    public static final ModConfigSpec.BooleanValue ASTRALSORCERY_FOCAL_COLUMN;
    public static final ModConfigSpec.BooleanValue DISABLE_MAID_SOUL_TUTORIAL_POPUP;
    public static final ModConfigSpec.BooleanValue FIX_MAID_SOUL_AUI_IME;
    public static final ModConfigSpec.BooleanValue BLOCK_MAID_HOTKEYS_IN_GUI;
    public static final ModConfigSpec.BooleanValue ENABLE_MAID_LLM;
    public static final ModConfigSpec.BooleanValue SUPPRESS_MAID_LOGS;
    public static final ModConfigSpec.BooleanValue OPTIMIZE_ERROR_BLOCK;

    // Debug
    public static final ModConfigSpec.BooleanValue DEBUG_GUI_INSPECTOR;
    public static final ModConfigSpec.BooleanValue DEBUG_GUI_COPY_TO_CLIPBOARD;

    // Multiblock
    public static final ModConfigSpec.IntValue MULTIBLOCK_PROJECTION_DURATION_MS;

    // Pickup
    public static final ModConfigSpec.BooleanValue ENABLE_PICKUP;
    public static final ModConfigSpec.DoubleValue BASE_PICKUP_REACH;
    public static final ModConfigSpec.DoubleValue EXTENDED_REACH_BONUS;
    public static final ModConfigSpec.DoubleValue SEARCH_BOX_INFLATE;
    public static final ModConfigSpec.DoubleValue TRACE_BIAS;
    public static final ModConfigSpec.IntValue MAX_TARGETS;
    public static final ModConfigSpec.IntValue CONTINUOUS_PICKUP_INTERVAL;
    public static final ModConfigSpec.BooleanValue ALLOW_THROUGH_WALLS;
    public static final ModConfigSpec.BooleanValue ALLOW_STANDING_PICKUP;
    public static final ModConfigSpec.BooleanValue ALLOW_SNEAK_PICKUP;
    public static final ModConfigSpec.BooleanValue ALLOW_FULL_INVENTORY_PICKUP;
    public static final ModConfigSpec.BooleanValue BLOCK_USE;
    public static final ModConfigSpec.BooleanValue ALLOW_CONTINUOUS_PICKUP;
    public static final ModConfigSpec.BooleanValue ALLOW_EXPERIENCE_ORB_PICKUP;
    public static final ModConfigSpec.IntValue PICKUP_DELAY_THRESHOLD;
    public static final ModConfigSpec.BooleanValue ALLOW_INFINITE_DELAY;
    public static final ModConfigSpec.BooleanValue LOOTR_QUICK_LOOT;
    public static final ModConfigSpec.BooleanValue LOOTR_PLAY_OPEN_ANIMATION;
    public static final ModConfigSpec.BooleanValue LOOTR_SHOW_FLYING_ITEMS;
    public static final ModConfigSpec.IntValue LOOTR_PICKUP_GROUPS;
    public static final ModConfigSpec.IntValue LOOTR_HOLD_PICKUP_INTERVAL;

    static {
        // The builder keeps state: translation and comment apply to the next define or push. Each
        // push opens a section that must be closed by pop before the next section begins, or later
        // options would nest inside it.
        var builder = new ModConfigSpec.Builder();

        // ── DangoMusic ───────────────────────────────────────────────────────
        builder.translation(key("category.dangomusic"));
        // The translation call just before push labels the section itself rather than its first
        // option.
        builder.push("dangomusic");

        // The string given to define is the key stored in the file; if it is renamed, values saved
        // under the old name are no longer read and the default true applies.
        DANGO_STOP_ON_WORLD_LEAVE = builder.translation(key("dango_stop_on_world_leave")).comment(comment("dango_stop_on_world_leave"))
            .define("stopOnWorldLeave", true);

        // Inclusive range from -32768 to 32768 with default 0; islandY below uses the same range
        // with default 18.
        DANGO_ISLAND_X = builder.translation(key("dango_island_x")).comment(comment("dango_island_x"))
            .defineInRange("islandX", 0, -32768, 32768);

        DANGO_ISLAND_Y = builder.translation(key("dango_island_y")).comment(comment("dango_island_y"))
            .defineInRange("islandY", 18, -32768, 32768);

        // Only names of HudAlignment constants are accepted for this entry, with TOP_CENTER as the
        // default.
        DANGO_ISLAND_ALIGNMENT = builder.translation(key("dango_island_alignment")).comment(comment("dango_island_alignment"))
            .defineEnum("islandAlignment", HudAlignment.TOP_CENTER);

        builder.pop();

        // ── Misc ──────────────────────────────────────────────────────────────
        builder.translation(key("category.misc"));
        builder.push("misc");

        // Every option in the misc section defaults to true except enableMaidLlm, so these
        // behaviours are on unless a user turns them off.
        DISABLE_BUILDING_WANDS_BLOCK_PREVIEW = builder.translation(key("disable_building_wands_block_preview")).comment(comment("disable_building_wands_block_preview"))
            .define("disableBuildingWandsBlockPreview", true);

        EMI_FAST_SEARCH = builder.translation(key("emi_fast_search")).comment(comment("emi_fast_search"))
            .define("emiFastSearch", true);

        EMI_SKIP_VANILLA_SEARCH_INDEX = builder.translation(key("emi_skip_vanilla_search_index")).comment(comment("emi_skip_vanilla_search_index"))
            .define("emiSkipVanillaSearchIndex", true);

        EMI_DEFER_SEARCH_INDEX = builder.translation(key("emi_defer_search_index")).comment(comment("emi_defer_search_index"))
            .define("emiDeferSearchIndex", true);

        JEI_ASPECT_SCAN_SKIP_UID = builder.translation(key("jei_aspect_scan_skip_uid")).comment(comment("jei_aspect_scan_skip_uid"))
            .define("jeiAspectScanSkipUid", true);

        EMI_DEFER_CREATIVE_GROUPS = builder.translation(key("emi_defer_creative_groups")).comment(comment("emi_defer_creative_groups"))
            .define("emiDeferCreativeGroups", true);

        MEKANICALCREATE_DEFER_RECIPES = builder.translation(key("mekanicalcreate_defer_recipes")).comment(comment("mekanicalcreate_defer_recipes"))
            .define("mekanicalcreateDeferRecipes", true);

        // The stored name windowFollowsLauncherSize does not mirror the translation path
        // window_follows_launcher, so the two must be renamed independently.
        WINDOW_FOLLOWS_LAUNCHER = builder.translation(key("window_follows_launcher")).comment(comment("window_follows_launcher"))
            .define("windowFollowsLauncherSize", true);

        ASTRALSORCERY_FOCAL_COLUMN = builder.translation(key("astralsorcery_focal_column")).comment(comment("astralsorcery_focal_column"))
            .define("astralsorceryFocalColumn", true);

        DISABLE_MAID_SOUL_TUTORIAL_POPUP = builder.translation(key("disable_maid_soul_tutorial_popup")).comment(comment("disable_maid_soul_tutorial_popup"))
            .define("disableMaidSoulTutorialPopup", true);

        FIX_MAID_SOUL_AUI_IME = builder.translation(key("fix_maid_soul_aui_ime")).comment(comment("fix_maid_soul_aui_ime"))
            .define("fixMaidSoulAuiIme", true);

        BLOCK_MAID_HOTKEYS_IN_GUI = builder.translation(key("block_maid_hotkeys_in_gui")).comment(comment("block_maid_hotkeys_in_gui"))
            .define("blockMaidHotkeysInGui", true);

        // Defaults to false in the file, while isMaidLlmEnabled answers true until GTState is
        // ready and also when reading fails.
        ENABLE_MAID_LLM = builder.translation(key("enable_maid_llm")).comment(comment("enable_maid_llm"))
            .define("enableMaidLlm", false);

        SUPPRESS_MAID_LOGS = builder.translation(key("suppress_maid_logs")).comment(comment("suppress_maid_logs"))
            .define("suppressMaidLogs", true);

        OPTIMIZE_ERROR_BLOCK = builder.translation(key("optimize_error_block")).comment(comment("optimize_error_block"))
            .define("optimizeErrorBlock", true);

        builder.pop();

        // ── Debug ─────────────────────────────────────────────────────────────
        builder.translation(key("category.debug"));
        builder.push("debug");

        // The inspector defaults to off and copying to the clipboard defaults to on. Both debug
        // accessors answer false before GTState is ready.
        DEBUG_GUI_INSPECTOR = builder.translation(key("debug_gui_inspector")).comment(comment("debug_gui_inspector"))
            .define("debugGuiInspector", false);

        DEBUG_GUI_COPY_TO_CLIPBOARD = builder.translation(key("debug_gui_copy_to_clipboard")).comment(comment("debug_gui_copy_to_clipboard"))
            .define("debugGuiCopyToClipboard", true);

        builder.pop();

        // ── Pickup ────────────────────────────────────────────────────────────
        builder.translation(key("pickup"));
        // Unlike the other sections, the label key here is plain pickup without the category.
        // prefix, while every entry below uses a pickup.-prefixed path.
        builder.push("pickup");

        // The pickup feature as a whole is off by default; the entries below are defined and
        // stored whatever this switch holds.
        ENABLE_PICKUP = builder.translation(key("pickup.enable")).comment(comment("pickup.enable"))
            .define("enablePickup", false);

        // Default 5.0 within 1.0 to 128.0; the bonus below may go down to 0.0, which base reach
        // may not.
        BASE_PICKUP_REACH = builder.translation(key("pickup.base_pickup_reach")).comment(comment("pickup.base_pickup_reach"))
            .defineInRange("basePickupReach", 5.0, 1.0, 128.0);

        EXTENDED_REACH_BONUS = builder.translation(key("pickup.extended_reach_bonus")).comment(comment("pickup.extended_reach_bonus"))
            .defineInRange("extendedReachBonus", 17.0, 0.0, 128.0);

        // Defaults are 1.2 for searchBoxInflate and 1.0 for traceBias, each allowed down to 0.0,
        // with upper bounds of 16.0 and 64.0.
        SEARCH_BOX_INFLATE = builder.translation(key("pickup.search_box_inflate")).comment(comment("pickup.search_box_inflate"))
            .defineInRange("searchBoxInflate", 1.2, 0.0, 16.0);

        TRACE_BIAS = builder.translation(key("pickup.trace_bias")).comment(comment("pickup.trace_bias"))
            .defineInRange("traceBias", 1.0, 0.0, 64.0);

        // At least one target and at most 1024, with default 64.
        MAX_TARGETS = builder.translation(key("pickup.max_targets")).comment(comment("pickup.max_targets"))
            .defineInRange("maxTargets", 64, 1, 1024);

        ALLOW_THROUGH_WALLS = builder.translation(key("pickup.allow_through_walls")).comment(comment("pickup.allow_through_walls"))
            .define("allowThroughWalls", false);

        ALLOW_STANDING_PICKUP = builder.translation(key("pickup.allow_standing_pickup")).comment(comment("pickup.allow_standing_pickup"))
            .define("allowStandingPickup", true);

        ALLOW_SNEAK_PICKUP = builder.translation(key("pickup.allow_sneak_pickup")).comment(comment("pickup.allow_sneak_pickup"))
            .define("allowSneakPickup", false);

        ALLOW_FULL_INVENTORY_PICKUP = builder.translation(key("pickup.allow_full_inventory_pickup")).comment(comment("pickup.allow_full_inventory_pickup"))
            .define("allowFullInventoryPickup", false);

        BLOCK_USE = builder.translation(key("pickup.block_use")).comment(comment("pickup.block_use"))
            .define("blockUse", true);

        ALLOW_CONTINUOUS_PICKUP = builder.translation(key("pickup.allow_continuous_pickup")).comment(comment("pickup.allow_continuous_pickup"))
            .define("allowContinuousPickup", true);

        ALLOW_EXPERIENCE_ORB_PICKUP = builder.translation(key("pickup.allow_experience_orb_pickup")).comment(comment("pickup.allow_experience_orb_pickup"))
            .define("allowExperienceOrbPickup", true);

        // The minimum of 1 rules out a zero interval, and the upper bound is Integer.MAX_VALUE;
        // default 2.
        CONTINUOUS_PICKUP_INTERVAL = builder.translation(key("pickup.continuous_pickup_interval")).comment(comment("pickup.continuous_pickup_interval"))
            .defineInRange("continuousPickupInterval", 2, 1, Integer.MAX_VALUE);

        // The default sits at the maximum of 32766, so out of the box the threshold is as high as
        // the range allows.
        PICKUP_DELAY_THRESHOLD = builder.translation(key("pickup.pickup_delay_threshold")).comment(comment("pickup.pickup_delay_threshold"))
            .defineInRange("pickupDelayThreshold", 32766, 0, 32766);

        ALLOW_INFINITE_DELAY = builder.translation(key("pickup.allow_infinite_delay")).comment(comment("pickup.allow_infinite_delay"))
            .define("allowInfiniteDelay", false);

        LOOTR_QUICK_LOOT = builder.translation(key("pickup.lootr_quick_loot")).comment(comment("pickup.lootr_quick_loot"))
            .define("lootrQuickLoot", false);

        LOOTR_PLAY_OPEN_ANIMATION = builder.translation(key("pickup.lootr_play_open_animation")).comment(comment("pickup.lootr_play_open_animation"))
            .define("lootrPlayOpenAnimation", true);

        LOOTR_SHOW_FLYING_ITEMS = builder.translation(key("pickup.lootr_show_flying_items")).comment(comment("pickup.lootr_show_flying_items"))
            .define("lootrShowFlyingItems", true);

        // Zero is both the default and the minimum; the maximum is 64.
        LOOTR_PICKUP_GROUPS = builder.translation(key("pickup.lootr_pickup_groups")).comment(comment("pickup.lootr_pickup_groups"))
            .defineInRange("lootrPickupGroups", 0, 0, 64);

        // Same shape as continuousPickupInterval: at least 1, up to Integer.MAX_VALUE, default 5.
        LOOTR_HOLD_PICKUP_INTERVAL = builder.translation(key("pickup.lootr_hold_pickup_interval")).comment(comment("pickup.lootr_hold_pickup_interval"))
            .defineInRange("lootrHoldPickupInterval", 5, 1, Integer.MAX_VALUE);

        builder.pop();

        // ── Multiblock ────────────────────────────────────────────────────────
        builder.translation(key("category.multiblock"));
        builder.push("multiblock");

        // Milliseconds: the default 10_000 is 10 seconds and the maximum 300_000 is 5 minutes; 0
        // is allowed.
        MULTIBLOCK_PROJECTION_DURATION_MS = builder.translation(key("multiblock.projection_duration_ms")).comment(comment("multiblock.projection_duration_ms"))
            .defineInRange("projectionDurationMs", 10_000, 0, 300_000);

        builder.pop();

        // Built only after the final pop, so every section is closed when the spec is created.
        SPEC = builder.build();
    }

    /**
     * The debug accessors answer false until GTState reports ready, so debug features stay off
     * during startup whatever the file says.
     */
    public static boolean doDebugGuiInspector() {
        if (!GTState.isReady()) return false;
        return DEBUG_GUI_INSPECTOR.get();
    }

    public static boolean doDebugGuiCopyToClipboard() {
        if (!GTState.isReady()) return false;
        return DEBUG_GUI_COPY_TO_CLIPBOARD.get();
    }

    /**
     * The only accessor without a GTState.isReady guard; it reads the handle directly whenever it
     * is called.
     */
    public static boolean doFollowLauncherWindowSize() {
        return WINDOW_FOLLOWS_LAUNCHER.get();
    }

    /**
     * Before readiness, this accessor and the three maid accessors after it answer true, which
     * matches the defaults defined for their options.
     */
    public static boolean doAstralSorceryFocalColumn() {
        if (!GTState.isReady()) return true;
        return ASTRALSORCERY_FOCAL_COLUMN.get();
    }

    public static boolean doDisableMaidSoulTutorialPopup() {
        if (!GTState.isReady()) return true;
        return DISABLE_MAID_SOUL_TUTORIAL_POPUP.get();
    }

    public static boolean doFixMaidSoulAuiIme() {
        if (!GTState.isReady()) return true;
        return FIX_MAID_SOUL_AUI_IME.get();
    }

    public static boolean doBlockMaidHotkeysInGui() {
        if (!GTState.isReady()) return true;
        return BLOCK_MAID_HOTKEYS_IN_GUI.get();
    }

    /**
     * Both the not-ready case and any Throwable thrown by get, errors included, fall back to true.
     */
    public static boolean isMaidLlmEnabled() {
        if (!GTState.isReady()) return true;
        try {
            return ENABLE_MAID_LLM.get();
        } catch (Throwable ignored) {
            return true;
        }
    }

    /**
     * Falls back to false both before readiness and on any Throwable from get, so suppression is
     * off unless the stored value can be read.
     */
    public static boolean doSuppressMaidLogs() {
        if (!GTState.isReady()) return false;
        try {
            return SUPPRESS_MAID_LOGS.get();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Answers true before readiness, the same as this option's default.
     */
    public static boolean isOptimizeErrorBlockEnabled() {
        if (!GTState.isReady()) return true;
        return OPTIMIZE_ERROR_BLOCK.get();
    }

    /**
     * Prefixes every path; for example, key("pickup.enable") gives
     * config.goldentweaks.pickup.enable.
     */
    private static String key(String path) {
        return "config.goldentweaks." + path;
    }

    /**
     * Appends .comment to the translation key, giving config.goldentweaks.pickup.enable.comment
     * for pickup.enable; builder.comment receives this string itself as the comment text.
     */
    private static String comment(String path) {
        return key(path) + ".comment";
    }

    /**
     * Private, so nothing outside the class can create an instance; the class holds only static
     * handles and constants.
     */
    private GoldenTweaksClientConfig() {
    }
}
