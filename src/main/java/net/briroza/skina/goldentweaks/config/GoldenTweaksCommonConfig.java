/*
 * Builds the common configuration, shared by client and server, the same way the client
 * configuration is built: one static ModConfigSpec with a handle per option, each with a
 * translation key and a comment derived from one path. The accessors read a handle once the spec
 * has loaded and answer the option's default before that, since some callers run while mixin
 * targets load, before any config file is read.
 */
package net.briroza.skina.goldentweaks.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Each accessor below wraps one handle in read(), so a caller never checks the spec's load state
 * itself; all handles are static finals assigned once in the static initializer.
 */
public final class GoldenTweaksCommonConfig {
    /**
     * Assigned last in the static block, from a builder on which every handle has been defined and
     * every pushed section popped, so it describes all of them; read() asks it whether the file
     * has loaded yet.
     */
    public static final ModConfigSpec SPEC;

    // Multiblock
    public static final ModConfigSpec.IntValue CHEMICAL_REACTOR_BATCH_MIN_TICKS;

    // mio_icif
    public static final ModConfigSpec.BooleanValue MIO_ICIF_OIL_RIG_INFINITE;
    /**
     * Range 1 to 1024 with default 1, so the multiplier can never be zero or negative; its
     * accessor widens the int to a long.
     */
    public static final ModConfigSpec.IntValue MIO_ICIF_FUSION_MULTIPLIER;
    /**
     * Gate for the reactor multiplier: while it is false the effective multiplier is 1 whatever
     * number is stored.
     */
    public static final ModConfigSpec.BooleanValue MIO_ICIF_ADJUST_REACTOR_OUTPUT;
    /**
     * In this class it is read just through getEffectiveMioIcifReactorMultiplier, which honours it
     * only while the adjust flag is on.
     */
    public static final ModConfigSpec.IntValue MIO_ICIF_REACTOR_MULTIPLIER;
    public static final ModConfigSpec.IntValue MIO_ICIF_STEAM_REACTOR_MULTIPLIER;
    public static final ModConfigSpec.IntValue MIO_ICIF_STEAM_TUNNEL_MULTIPLIER;
    public static final ModConfigSpec.BooleanValue MIO_ICIF_TESLA_COIL_HOSTILE_ONLY;
    public static final ModConfigSpec.BooleanValue MIO_ICIF_TESLA_COIL_WEAR_ARMOR;
    public static final ModConfigSpec.BooleanValue MIO_ICIF_DISABLE_UU_SOLVER;
    /**
     * Both compact-space fractions range 0.0 to 1.0 with default 1.0 and are narrowed to float by
     * their accessors.
     */
    public static final ModConfigSpec.DoubleValue MIO_ICIF_COMPACT_SPACE_SOLAR_FRACTION;
    public static final ModConfigSpec.DoubleValue MIO_ICIF_COMPACT_SPACE_WIND_FRACTION;
    /**
     * Range 0.0 to 1024.0 with default 1.0; unlike the fractions, it may go above 1.
     */
    public static final ModConfigSpec.DoubleValue NUKE_FOREIGN_FUEL_RADIOACTIVITY;
    public static final ModConfigSpec.BooleanValue ORE_UNIFICATION_GUARD;
    public static final ModConfigSpec.BooleanValue ORE_UNIFICATION_SELF_HEAL;

    // Mekanism
    public static final ModConfigSpec.DoubleValue MEKANISM_COMPACT_SPACE_POWER_FRACTION;
    /**
     * Both transporter caps range 0 to Integer.MAX_VALUE with default 0, so a fresh file starts
     * with both caps off, and the lower bound keeps a file from storing a negative value.
     */
    public static final ModConfigSpec.IntValue MEKANISM_TRANSPORTER_TRANSIT_CAP;
    public static final ModConfigSpec.IntValue MEKANISM_TRANSPORTER_FLOWING_CAP;

    // Other mods' balance
    public static final ModConfigSpec.IntValue ASTRAL_SORCERY_PERK_POINT_CAP;
    public static final ModConfigSpec.BooleanValue ASTRAL_SORCERY_SMOOTH_PERK_CURVE;
    /**
     * The range stops at -1 and the default is -1, so an untouched file keeps the other mod's
     * weight, while 0 to 1000 replace it.
     */
    public static final ModConfigSpec.IntValue THAUMATURGE_SPAWN_WEIGHT_OVERRIDE;
    /**
     * A chance from 0.0 to 1.0, default 1.0; its accessor returns the double without narrowing it.
     */
    public static final ModConfigSpec.DoubleValue ARGO_AQUATIC_SPAWN_CHANCE;
    /**
     * Range 1 to 1024 with default 4.
     */
    public static final ModConfigSpec.IntValue ENTROPY_REACTION_MAX_SPEED_MULTIPLIER;

    // Create Ore Excavation
    public static final ModConfigSpec.BooleanValue ORE_VEIN_SHARING;
    /**
     * The four vein values are doubles within 0.0 to 1.0; their defaults are 0.1, 0.5, 0.05 and
     * 0.25 in declaration order, and their accessors return them as doubles.
     */
    public static final ModConfigSpec.DoubleValue ORE_VEIN_SPEED_BONUS;
    public static final ModConfigSpec.DoubleValue ORE_VEIN_SPEED_FLOOR;
    public static final ModConfigSpec.DoubleValue ORE_VEIN_YIELD_BONUS;
    public static final ModConfigSpec.DoubleValue ORE_VEIN_DOUBLE_OUTPUT_CAP;
    /**
     * Range 16 to 4096 with default 256; before the file loads, getVeinFinderRadius answers 256.
     */
    public static final ModConfigSpec.IntValue VEIN_FINDER_RADIUS;

    // Thaumcraft
    public static final ModConfigSpec.BooleanValue ARCANE_WORKBENCH_VANILLA_CRAFTING;
    /**
     * The three node conversion switches and the taint switch all default to true.
     */
    public static final ModConfigSpec.BooleanValue DISABLE_PURE_NODE_BIOME_CONVERSION;
    public static final ModConfigSpec.BooleanValue DISABLE_SINISTER_NODE_BIOME_CONVERSION;
    public static final ModConfigSpec.BooleanValue DISABLE_TAINTED_NODE_BIOME_CONVERSION;
    public static final ModConfigSpec.BooleanValue DISABLE_TAINT_SPREAD;
    /**
     * Both cache switches default to true.
     */
    public static final ModConfigSpec.BooleanValue TC_CRUCIBLE_RECIPE_CACHE;
    public static final ModConfigSpec.BooleanValue TC_OBJECT_TAGS_CACHE;
    public static final ModConfigSpec.BooleanValue SIMPLIFIED_GOLEMS;
    /**
     * Range 100 to 60000, so from a tenth of a second up to one minute, with a default of 2000,
     * two seconds.
     */
    public static final ModConfigSpec.IntValue THAUMONOMICON_ASPECT_SOURCE_PAGE_INTERVAL;
    public static final ModConfigSpec.BooleanValue THAUMONOMICON_ASPECT_SOURCE_AUTO_PAGE;
    /**
     * Range 1 to 65536 with default 256.
     */
    public static final ModConfigSpec.IntValue THAUMONOMICON_ASPECT_SOURCE_ITEMS_PER_FRAME;
    public static final ModConfigSpec.BooleanValue FURNACE_FUEL_FIRST;

    // Misc
    public static final ModConfigSpec.BooleanValue DISABLE_YUE_LINGLAN_STRUCTURE_TRAIL;
    public static final ModConfigSpec.BooleanValue GENERATE_AEROFREIGHT_LIST;
    public static final ModConfigSpec.BooleanValue ACADEMY_SKILL_BLOCK_CLAIM_PROTECTION;

    static {
        // The builder keeps pending translation and comment settings that the next push or define
        // consumes, which is why each option chains translation() and comment() right before its
        // define call.
        var builder = new ModConfigSpec.Builder();

        // Setting the translation before push labels the section itself; the same pair of calls
        // opens every section below.
        builder.translation(key("category.balance"));
        builder.push("balance");

        // Pushed while balance is still open, so this section nests at balance.mioicif; mekanism,
        // other and createoreexcavation nest the same way.
        builder.translation(key("category.mioicif"));
        builder.push("mioicif");
        // Worked example of the shared pattern: key("mioicif.oil_rig_infinite") gives
        // config.goldentweaks.mioicif.oil_rig_infinite, comment() appends .comment to that, and
        // the value lands at balance.mioicif.oilRigInfinite with default true.
        MIO_ICIF_OIL_RIG_INFINITE = builder.translation(key("mioicif.oil_rig_infinite")).comment(comment("mioicif.oil_rig_infinite"))
            .define("oilRigInfinite", true);
        // defineInRange takes the name, the default, then the lower and upper bounds; here 1 is
        // both the default and the minimum.
        MIO_ICIF_FUSION_MULTIPLIER = builder.translation(key("mioicif.fusion_multiplier")).comment(comment("mioicif.fusion_multiplier"))
            .defineInRange("fusionMultiplier", 1, 1, 1024);
        MIO_ICIF_ADJUST_REACTOR_OUTPUT = builder.translation(key("mioicif.adjust_reactor_output")).comment(comment("mioicif.adjust_reactor_output"))
            .define("adjustReactorOutput", false);
        MIO_ICIF_REACTOR_MULTIPLIER = builder.translation(key("mioicif.reactor_multiplier")).comment(comment("mioicif.reactor_multiplier"))
            .defineInRange("reactorMultiplier", 1, 1, 1024);
        MIO_ICIF_STEAM_REACTOR_MULTIPLIER = builder.translation(key("mioicif.steam_reactor_multiplier")).comment(comment("mioicif.steam_reactor_multiplier"))
            .defineInRange("steamReactorMultiplier", 1, 1, 1024);
        MIO_ICIF_STEAM_TUNNEL_MULTIPLIER = builder.translation(key("mioicif.steam_tunnel_multiplier")).comment(comment("mioicif.steam_tunnel_multiplier"))
            .defineInRange("steamTunnelMultiplier", 1, 1, 1024);
        MIO_ICIF_TESLA_COIL_HOSTILE_ONLY = builder.translation(key("mioicif.tesla_coil_hostile_only")).comment(comment("mioicif.tesla_coil_hostile_only"))
            .define("teslaCoilHostileOnly", true);
        MIO_ICIF_TESLA_COIL_WEAR_ARMOR = builder.translation(key("mioicif.tesla_coil_wear_armor")).comment(comment("mioicif.tesla_coil_wear_armor"))
            .define("teslaCoilWearArmor", true);
        MIO_ICIF_DISABLE_UU_SOLVER = builder.translation(key("mioicif.disable_uu_solver")).comment(comment("mioicif.disable_uu_solver"))
            .define("disableUuSolver", true);
        MIO_ICIF_COMPACT_SPACE_SOLAR_FRACTION = builder.translation(key("mioicif.compact_space_solar_fraction")).comment(comment("mioicif.compact_space_solar_fraction"))
            .defineInRange("compactSpaceSolarFraction", 1.0, 0.0, 1.0);
        MIO_ICIF_COMPACT_SPACE_WIND_FRACTION = builder.translation(key("mioicif.compact_space_wind_fraction")).comment(comment("mioicif.compact_space_wind_fraction"))
            .defineInRange("compactSpaceWindFraction", 1.0, 0.0, 1.0);
        NUKE_FOREIGN_FUEL_RADIOACTIVITY = builder.translation(key("mioicif.nuke_foreign_fuel_radioactivity")).comment(comment("mioicif.nuke_foreign_fuel_radioactivity"))
            .defineInRange("nukeForeignFuelRadioactivity", 1.0, 0.0, 1024.0);
        ORE_UNIFICATION_GUARD = builder.translation(key("mioicif.ore_unification_guard")).comment(comment("mioicif.ore_unification_guard"))
            .define("oreUnificationGuard", true);
        ORE_UNIFICATION_SELF_HEAL = builder.translation(key("mioicif.ore_unification_self_heal")).comment(comment("mioicif.ore_unification_self_heal"))
            .define("oreUnificationSelfHeal", true);
        // Closes mioicif only; balance stays open for the next three sections.
        builder.pop();

        builder.translation(key("category.mekanism"));
        builder.push("mekanism");
        MEKANISM_COMPACT_SPACE_POWER_FRACTION = builder.translation(key("mekanism.compact_space_power_fraction")).comment(comment("mekanism.compact_space_power_fraction"))
            .defineInRange("compactSpacePowerFraction", 1.0, 0.0, 1.0);
        // 0 or less turns a cap off.
        MEKANISM_TRANSPORTER_TRANSIT_CAP = builder.translation(key("mekanism.transporter_transit_cap")).comment(comment("mekanism.transporter_transit_cap"))
            .defineInRange("transporterTransitCap", 0, 0, Integer.MAX_VALUE);
        MEKANISM_TRANSPORTER_FLOWING_CAP = builder.translation(key("mekanism.transporter_flowing_cap")).comment(comment("mekanism.transporter_flowing_cap"))
            .defineInRange("transporterFlowingCap", 0, 0, Integer.MAX_VALUE);
        // Closes mekanism, returning to balance.
        builder.pop();

        builder.translation(key("category.other"));
        builder.push("other");
        // A cap at or below Astral Sorcery's own leaves its cap unchanged.
        ASTRAL_SORCERY_PERK_POINT_CAP = builder.translation(key("other.astral_sorcery_perk_point_cap")).comment(comment("other.astral_sorcery_perk_point_cap"))
            .defineInRange("astralSorceryPerkPointCap", 0, 0, 10_000);
        ASTRAL_SORCERY_SMOOTH_PERK_CURVE = builder.translation(key("other.astral_sorcery_smooth_perk_curve")).comment(comment("other.astral_sorcery_smooth_perk_curve"))
            .define("astralSorcerySmoothPerkCurve", false);
        // A negative value keeps Thaumic Concilium's own weight.
        THAUMATURGE_SPAWN_WEIGHT_OVERRIDE = builder.translation(key("other.thaumaturge_spawn_weight_override")).comment(comment("other.thaumaturge_spawn_weight_override"))
            .defineInRange("thaumaturgeSpawnWeightOverride", -1, -1, 1000);
        ARGO_AQUATIC_SPAWN_CHANCE = builder.translation(key("other.argo_aquatic_spawn_chance")).comment(comment("other.argo_aquatic_spawn_chance"))
            .defineInRange("argoAquaticSpawnChance", 1.0, 0.0, 1.0);
        ENTROPY_REACTION_MAX_SPEED_MULTIPLIER = builder.translation(key("other.entropy_reaction_max_speed_multiplier")).comment(comment("other.entropy_reaction_max_speed_multiplier"))
            .defineInRange("entropyReactionMaxSpeedMultiplier", 4, 1, 1024);
        // Closes other, returning to balance.
        builder.pop();

        builder.translation(key("category.createoreexcavation"));
        builder.push("createoreexcavation");
        ORE_VEIN_SHARING = builder.translation(key("createoreexcavation.ore_vein_sharing")).comment(comment("createoreexcavation.ore_vein_sharing"))
            .define("oreVeinSharing", true);
        ORE_VEIN_SPEED_BONUS = builder.translation(key("createoreexcavation.ore_vein_speed_bonus")).comment(comment("createoreexcavation.ore_vein_speed_bonus"))
            .defineInRange("oreVeinSpeedBonus", 0.1, 0.0, 1.0);
        ORE_VEIN_SPEED_FLOOR = builder.translation(key("createoreexcavation.ore_vein_speed_floor")).comment(comment("createoreexcavation.ore_vein_speed_floor"))
            .defineInRange("oreVeinSpeedFloor", 0.5, 0.0, 1.0);
        ORE_VEIN_YIELD_BONUS = builder.translation(key("createoreexcavation.ore_vein_yield_bonus")).comment(comment("createoreexcavation.ore_vein_yield_bonus"))
            .defineInRange("oreVeinYieldBonus", 0.05, 0.0, 1.0);
        ORE_VEIN_DOUBLE_OUTPUT_CAP = builder.translation(key("createoreexcavation.ore_vein_double_output_cap")).comment(comment("createoreexcavation.ore_vein_double_output_cap"))
            .defineInRange("oreVeinDoubleOutputCap", 0.25, 0.0, 1.0);
        VEIN_FINDER_RADIUS = builder.translation(key("createoreexcavation.vein_finder_radius")).comment(comment("createoreexcavation.vein_finder_radius"))
            .defineInRange("veinFinderRadius", 256, 16, 4096);
        // Closes createoreexcavation, returning to balance.
        builder.pop();

        // This second pop closes balance itself, so the thaumcraft and misc sections sit at the
        // top level rather than inside it.
        builder.pop();

        builder.translation(key("category.thaumcraft"));
        builder.push("thaumcraft");
        // Defaults to true, like every boolean in the thaumcraft section.
        ARCANE_WORKBENCH_VANILLA_CRAFTING = builder.translation(key("thaumcraft.arcane_workbench_vanilla_crafting")).comment(comment("thaumcraft.arcane_workbench_vanilla_crafting"))
            .define("arcaneWorkbenchVanillaCrafting", true);
        DISABLE_PURE_NODE_BIOME_CONVERSION = builder.translation(key("thaumcraft.disable_pure_node_biome_conversion")).comment(comment("thaumcraft.disable_pure_node_biome_conversion"))
            .define("disablePureNodeBiomeConversion", true);
        DISABLE_SINISTER_NODE_BIOME_CONVERSION = builder.translation(key("thaumcraft.disable_sinister_node_biome_conversion")).comment(comment("thaumcraft.disable_sinister_node_biome_conversion"))
            .define("disableSinisterNodeBiomeConversion", true);
        DISABLE_TAINTED_NODE_BIOME_CONVERSION = builder.translation(key("thaumcraft.disable_tainted_node_biome_conversion")).comment(comment("thaumcraft.disable_tainted_node_biome_conversion"))
            .define("disableTaintedNodeBiomeConversion", true);
        DISABLE_TAINT_SPREAD = builder.translation(key("thaumcraft.disable_taint_spread")).comment(comment("thaumcraft.disable_taint_spread"))
            .define("disableTaintSpread", true);
        TC_CRUCIBLE_RECIPE_CACHE = builder.translation(key("thaumcraft.crucible_recipe_cache")).comment(comment("thaumcraft.crucible_recipe_cache"))
            .define("crucibleRecipeCache", true);
        TC_OBJECT_TAGS_CACHE = builder.translation(key("thaumcraft.object_tags_cache")).comment(comment("thaumcraft.object_tags_cache"))
            .define("objectTagsCache", true);
        SIMPLIFIED_GOLEMS = builder.translation(key("thaumcraft.simplified_golems")).comment(comment("thaumcraft.simplified_golems"))
            .define("simplifiedGolems", true);
        // Milliseconds between automatic page turns.
        THAUMONOMICON_ASPECT_SOURCE_PAGE_INTERVAL = builder.translation(key("thaumcraft.aspect_source_page_interval")).comment(comment("thaumcraft.aspect_source_page_interval"))
            .defineInRange("aspectSourcePageInterval", 2000, 100, 60_000);
        THAUMONOMICON_ASPECT_SOURCE_AUTO_PAGE = builder.translation(key("thaumcraft.aspect_source_auto_page")).comment(comment("thaumcraft.aspect_source_auto_page"))
            .define("aspectSourceAutoPage", true);
        THAUMONOMICON_ASPECT_SOURCE_ITEMS_PER_FRAME = builder.translation(key("thaumcraft.aspect_source_items_per_frame")).comment(comment("thaumcraft.aspect_source_items_per_frame"))
            .defineInRange("aspectSourceItemsPerFrame", 256, 1, 65_536);
        FURNACE_FUEL_FIRST = builder.translation(key("thaumcraft.furnace_fuel_first")).comment(comment("thaumcraft.furnace_fuel_first"))
            .define("furnaceFuelFirst", true);
        // Closes thaumcraft before misc opens, keeping the two sections side by side at the top
        // level.
        builder.pop();

        builder.translation(key("category.misc"));
        // The chemical reactor option is declared among the multiblock fields but is defined here,
        // so its path is misc.chemicalReactorBatchMinTicks.
        builder.push("misc");
        // Batch mode stretches recipes shorter than this many ticks.
        CHEMICAL_REACTOR_BATCH_MIN_TICKS = builder.translation(key("misc.chemical_reactor_batch_min_ticks")).comment(comment("misc.chemical_reactor_batch_min_ticks"))
            .defineInRange("chemicalReactorBatchMinTicks", 20, 1, 72_000);
        DISABLE_YUE_LINGLAN_STRUCTURE_TRAIL = builder.translation(key("misc.disable_yue_linglan_structure_trail")).comment(comment("misc.disable_yue_linglan_structure_trail"))
            .define("disableYueLinglanStructureTrail", true);
        GENERATE_AEROFREIGHT_LIST = builder.translation(key("misc.generate_aerofreight_list")).comment(comment("misc.generate_aerofreight_list"))
            .define("generateAeroFreightList", true);
        ACADEMY_SKILL_BLOCK_CLAIM_PROTECTION = builder.translation(key("misc.academy_skill_block_claim_protection")).comment(comment("misc.academy_skill_block_claim_protection"))
            .define("academySkillBlockClaimProtection", true);
        builder.pop();

        // Built once every push has been matched by a pop; each handle assigned above belongs to
        // this spec.
        SPEC = builder.build();
    }

    public static boolean isMioIcifOilRigInfinite() { return read(MIO_ICIF_OIL_RIG_INFINITE); }
    /**
     * The stored int is widened to long for callers.
     */
    public static long getMioIcifFusionMultiplier() { return read(MIO_ICIF_FUSION_MULTIPLIER); }
    public static boolean isMioIcifReactorOutputAdjusted() { return read(MIO_ICIF_ADJUST_REACTOR_OUTPUT); }

    /** The reactor multiplier while the output adjustment is on, otherwise 1. */
    public static int getEffectiveMioIcifReactorMultiplier() {
        // Example: with adjustReactorOutput false and reactorMultiplier 8 this returns 1; with
        // adjustReactorOutput true it returns 8.
        return isMioIcifReactorOutputAdjusted() ? read(MIO_ICIF_REACTOR_MULTIPLIER) : 1;
    }

    public static int getMioIcifSteamReactorMultiplier() { return read(MIO_ICIF_STEAM_REACTOR_MULTIPLIER); }
    public static int getMioIcifSteamTunnelMultiplier() { return read(MIO_ICIF_STEAM_TUNNEL_MULTIPLIER); }
    public static boolean isMioIcifTeslaCoilHostileOnly() { return read(MIO_ICIF_TESLA_COIL_HOSTILE_ONLY); }
    public static boolean isMioIcifTeslaCoilWearArmor() { return read(MIO_ICIF_TESLA_COIL_WEAR_ARMOR); }
    /**
     * The stored double is narrowed to float here, as in the other fraction and radioactivity
     * accessors; a value such as 0.1 comes back as the nearest float.
     */
    public static float getMioIcifCompactSpaceSolarFraction() { return read(MIO_ICIF_COMPACT_SPACE_SOLAR_FRACTION).floatValue(); }
    public static float getMioIcifCompactSpaceWindFraction() { return read(MIO_ICIF_COMPACT_SPACE_WIND_FRACTION).floatValue(); }
    public static float getNukeForeignFuelRadioactivity() { return read(NUKE_FOREIGN_FUEL_RADIOACTIVITY).floatValue(); }
    public static boolean isOreUnificationGuardEnabled() { return read(ORE_UNIFICATION_GUARD); }
    public static boolean isOreUnificationSelfHealEnabled() { return read(ORE_UNIFICATION_SELF_HEAL); }
    public static float getMekanismCompactSpacePowerFraction() { return read(MEKANISM_COMPACT_SPACE_POWER_FRACTION).floatValue(); }
    /**
     * Returns the stored number as is; a stored 0 comes back as 0.
     */
    public static int getMekanismTransporterTransitCap() { return read(MEKANISM_TRANSPORTER_TRANSIT_CAP); }
    public static int getMekanismTransporterFlowingCap() { return read(MEKANISM_TRANSPORTER_FLOWING_CAP); }
    public static int getAstralSorceryPerkPointCap() { return read(ASTRAL_SORCERY_PERK_POINT_CAP); }
    public static boolean isAstralSorcerySmoothPerkCurve() { return read(ASTRAL_SORCERY_SMOOTH_PERK_CURVE); }
    public static int getThaumaturgeSpawnWeightOverride() { return read(THAUMATURGE_SPAWN_WEIGHT_OVERRIDE); }
    /**
     * Returned as a double without narrowing, like the ore vein values below.
     */
    public static double getArgoAquaticSpawnChance() { return read(ARGO_AQUATIC_SPAWN_CHANCE); }
    public static int getEntropyReactionMaxSpeedMultiplier() { return read(ENTROPY_REACTION_MAX_SPEED_MULTIPLIER); }
    public static boolean isOreVeinSharingEnabled() { return read(ORE_VEIN_SHARING); }
    public static double getOreVeinSpeedBonus() { return read(ORE_VEIN_SPEED_BONUS); }
    public static double getOreVeinSpeedFloor() { return read(ORE_VEIN_SPEED_FLOOR); }
    public static double getOreVeinYieldBonus() { return read(ORE_VEIN_YIELD_BONUS); }
    public static double getOreVeinDoubleOutputCap() { return read(ORE_VEIN_DOUBLE_OUTPUT_CAP); }
    public static int getVeinFinderRadius() { return read(VEIN_FINDER_RADIUS); }
    public static boolean isArcaneWorkbenchVanillaCrafting() { return read(ARCANE_WORKBENCH_VANILLA_CRAFTING); }
    public static boolean isPureNodeBiomeConversionDisabled() { return read(DISABLE_PURE_NODE_BIOME_CONVERSION); }
    public static boolean isSinisterNodeBiomeConversionDisabled() { return read(DISABLE_SINISTER_NODE_BIOME_CONVERSION); }
    public static boolean isTaintedNodeBiomeConversionDisabled() { return read(DISABLE_TAINTED_NODE_BIOME_CONVERSION); }
    public static boolean isTaintSpreadDisabled() { return read(DISABLE_TAINT_SPREAD); }
    public static boolean isTcCrucibleRecipeCache() { return read(TC_CRUCIBLE_RECIPE_CACHE); }
    public static boolean isTcObjectTagsCache() { return read(TC_OBJECT_TAGS_CACHE); }
    public static boolean isSimplifiedGolems() { return read(SIMPLIFIED_GOLEMS); }
    public static int getThaumonomiconAspectSourcePageInterval() { return read(THAUMONOMICON_ASPECT_SOURCE_PAGE_INTERVAL); }
    public static boolean isThaumonomiconAspectSourceAutoPage() { return read(THAUMONOMICON_ASPECT_SOURCE_AUTO_PAGE); }
    public static int getThaumonomiconAspectSourceItemsPerFrame() { return read(THAUMONOMICON_ASPECT_SOURCE_ITEMS_PER_FRAME); }
    public static boolean isFurnaceFuelFirst() { return read(FURNACE_FUEL_FIRST); }
    public static boolean isAcademySkillBlockClaimProtectionEnabled() { return read(ACADEMY_SKILL_BLOCK_CLAIM_PROTECTION); }

    /** The stored value once the spec has loaded, the option's default before that. */
    private static <T> T read(ModConfigSpec.ConfigValue<T> value) {
        // The load state is checked on every call rather than remembered, so a caller that ran
        // early and got the default sees the file's value on a later call once the spec has
        // loaded; in NeoForge, get() on an unloaded spec fails.
        return SPEC.isLoaded() ? value.get() : value.getDefault();
    }

    private static String key(String path) {
        // Prefixes every translation key, so "misc.generate_aerofreight_list" becomes
        // config.goldentweaks.misc.generate_aerofreight_list.
        return "config.goldentweaks." + path;
    }

    private static String comment(String path) {
        // Derives the comment key from the same path, so an option's translation key and comment
        // key differ only by the .comment suffix.
        return key(path) + ".comment";
    }

    /**
     * Private constructor: the class holds only static state and is never instantiated.
     */
    private GoldenTweaksCommonConfig() {
    }
}
