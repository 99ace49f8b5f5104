/*
 * Declares the mod's blocks, items and port block entity on deferred registers, and offers state
 * helpers for machine host blocks. Three shell casings and their items are always registered, and
 * their positions in CASINGS serve as stable casing indexes. Port blocks for every available kind,
 * PortMode and GTPortTier, their items, and one block entity type valid on all of them are added
 * only by register, and only when avaritia_more_items is loaded. The orientation helpers find
 * facing, roll, mirrored and formed properties by class and name, so they work on any block state
 * that declares them. register must be called once with the mod event bus.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.briroza.skina.goldentweaks.compat.mioicif.GTMioIcifStructures;
import net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.StandaloneReactor;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlock;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortItem;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortMenu;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortTier;
import net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler.GTVacuumCoolerMultiblock;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;

import org.jetbrains.annotations.Nullable;

/**
 * Blocks of the GoldenTweaks multiblock machines.
 */
public final class GTMultiblockBlocks {
    /**
     * Entries added later by declarePorts join these same two registers.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("goldentweaks");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("goldentweaks");

    /** Shared block properties of shells and ports. */
    public static BlockBehaviour.Properties properties() {
        // Each call builds a fresh Properties object, so no two blocks share one.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_YELLOW)
                .strength(2.0F, 6.0F)
                .sound(SoundType.STONE)
                .requiresCorrectToolForDrops();
    }

    /**
     * The string argument is passed unchanged to GTShellBlock.
     */
    public static final DeferredBlock<GTShellBlock> SHELL_PE = BLOCKS.register(
            "shell_pe",
            () -> new GTShellBlock(
                    properties(), "OMNIDIRECTIONAL"));

    public static final DeferredBlock<GTShellBlock> SHELL_PP = BLOCKS.register(
            "shell_pp",
            () -> new GTShellBlock(
                    properties(), "OMNIDIRECTIONAL"));

    public static final DeferredBlock<GTShellBlock> SHELL_ALUMINUM = BLOCKS.register(
            "shell_aluminum",
            () -> new GTShellBlock(
                    properties(), "OMNIDIRECTIONAL"));

    /** Casing shells, referenced by their index. */
    public static final List<DeferredBlock<GTShellBlock>> CASINGS =
            List.of(SHELL_PE, SHELL_PP, SHELL_ALUMINUM);

    /**
     * Index of a casing block; unknown blocks read as shell 0.
     */
    public static int casingIndex(Block casing) {
        // The order of CASINGS defines the indexes, so reordering it changes what stored indexes
        // resolve to. For example, SHELL_PP gives 1, and a block not in the list gives 0, the same
        // as SHELL_PE.
        for (int i = 0; i < CASINGS.size(); i++) {
            if (CASINGS.get(i).get() == casing) {
                return i;
            }
        }
        return 0;
    }

    /** Casing block at an index, clamped to the known casings. */
    public static Block casingAt(int index) {
        // Out-of-range indexes are clamped instead of throwing: -3 maps to shell 0 and 7 maps to
        // shell 2.
        return CASINGS.get(Math.clamp(index, 0, CASINGS.size() - 1)).get();
    }

    /**
     * Each supplier calls the block holder's get only when the item is created, by which point the
     * block already exists.
     */
    public static final DeferredItem<BlockItem> SHELL_PE_ITEM =
            ITEMS.register("shell_pe", () -> new BlockItem(SHELL_PE.get(), new Item.Properties()));
    public static final DeferredItem<BlockItem> SHELL_PP_ITEM =
            ITEMS.register("shell_pp", () -> new BlockItem(SHELL_PP.get(), new Item.Properties()));
    public static final DeferredItem<BlockItem> SHELL_ALUMINUM_ITEM =
            ITEMS.register("shell_aluminum", () -> new BlockItem(SHELL_ALUMINUM.get(), new Item.Properties()));

    /**
     * Machine ports: one block per available kind, mode and tier, plus their
     * items and a shared block entity. Declared only when avaritia_more_items
     * is loaded.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "goldentweaks");

    /**
     * Filled only by declarePorts. Both maps stay empty without avaritia_more_items, and a kind
     * whose mod is absent has no key at all.
     */
    public static final Map<GTPortKind, Map<PortMode, Map<GTPortTier, DeferredBlock<GTPortBlock>>>> PORT_BLOCKS =
            new EnumMap<>(GTPortKind.class);
    public static final Map<GTPortKind, Map<PortMode, Map<GTPortTier, DeferredItem<BlockItem>>>>
            PORT_ITEMS = new EnumMap<>(GTPortKind.class);

    /**
     * Stays null until declarePorts runs, and remains null when avaritia_more_items is absent.
     */
    @Nullable
    public static DeferredHolder<BlockEntityType<?>, BlockEntityType<GTPortBlockEntity>>
            PORT_ENTITY;

    private static void declarePorts() {
        for (GTPortKind kind : GTPortKind.values()) {
            if (!kindAvailable(kind)) {
                continue;
            }
            var blocks = new EnumMap<PortMode, Map<GTPortTier, DeferredBlock<GTPortBlock>>>(PortMode.class);
            var items =
                    new EnumMap<PortMode, Map<GTPortTier, DeferredItem<BlockItem>>>(
                            PortMode.class);
            for (PortMode mode : PortMode.values()) {
                var tierBlocks = new EnumMap<GTPortTier, DeferredBlock<GTPortBlock>>(GTPortTier.class);
                var tierItems = new EnumMap<GTPortTier, DeferredItem<BlockItem>>(
                        GTPortTier.class);
                for (GTPortTier tier : GTPortTier.values()) {
                    // Names have the form gt_port_<kind id>_<mode>_<tier id>. Locale.ROOT keeps
                    // the lower-cased mode name the same under every system locale.
                    String name = "gt_port_" + kind.id() + "_" + mode.name().toLowerCase(Locale.ROOT) + "_"
                            + tier.id();
                    // The lambda captures this iteration's kind, mode and tier, so each registered
                    // block gets its own combination.
                    var block = BLOCKS.register(
                            name, () -> new GTPortBlock(properties(), kind, mode, tier));
                    tierBlocks.put(tier, block);
                    // The item supplier resolves block.get() at item registration, which Minecraft
                    // runs after block registration.
                    tierItems.put(
                            tier,
                            ITEMS.register(name, () -> new GTPortItem(
                                    block.get(), new Item.Properties())));
                }
                blocks.put(mode, tierBlocks);
                items.put(mode, tierItems);
            }
            PORT_BLOCKS.put(kind, blocks);
            PORT_ITEMS.put(kind, items);
        }
        // The supplier runs at block entity type registration, after the blocks exist, so every
        // port holder resolves. One shared type covers every kind, mode and tier, and build(null)
        // passes no data-fixer type.
        PORT_ENTITY = BLOCK_ENTITIES.register(
                "gt_port",
                () -> BlockEntityType.Builder.of(
                                GTPortBlockEntity::new,
                                PORT_BLOCKS.values().stream()
                                        .flatMap(modes -> modes.values().stream())
                                        .flatMap(tiers -> tiers.values().stream())
                                        .map(DeferredHolder::get)
                                        .toArray(Block[]::new))
                        .build(null));
    }

    /** Soft-compat: a port of a kind whose mod is absent simply is not registered. */
    private static boolean kindAvailable(GTPortKind kind) {
        // Every kind without a case here is always available.
        return switch (kind) {
            case CHEMICAL -> ModList.get().isLoaded("mekanism");
            case ESSENTIA -> ModList.get().isLoaded("thaumcraft");
            default -> true;
        };
    }

    public static final DeferredItem<Item> PROJECTOR =
            ITEMS.register("projector", () -> new Item(new Item.Properties()));

    public static final DeferredItem<Item> CONTROL_CIRCUIT_BASE =
            ITEMS.register("control_circuit_base", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> CONTROL_CIRCUIT_OVERCLOCK_4_2 =
            ITEMS.register("control_circuit_overclock_4_2", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> CONTROL_CIRCUIT_PARALLEL_1 =
            ITEMS.register("control_circuit_parallel_1", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> CONTROL_CIRCUIT_PARALLEL_4X =
            ITEMS.register("control_circuit_parallel_4x", () -> new Item(new Item.Properties()));

    /** Number of roll positions a host cycles through. */
    public static final int QUARTER_TURNS = 4;

    /**
     * Static holder only, so it is never instantiated.
     */
    private GTMultiblockBlocks() {}

    /**
     * Orientation of a host block.
     *
     * @param facing  front face direction
     * @param roll    roll position: 0..QUARTER_TURNS-1
     * @param mirrored whether the host is mirrored
     * @param formed  whether the multiblock is currently assembled
     */
    public record HostOrientation(Direction facing, int roll, boolean mirrored, boolean formed) {}

    /** Returns null for blocks that carry no facing/roll/mirrored properties. */
    @Nullable
    public static HostOrientation hostOrientation(BlockState state) {
        // formed is optional; the other three are required.
        var facing = findByValueType(state, DirectionProperty.class, "facing");
        var roll = findByValueType(state, IntegerProperty.class, "roll");
        var mirrored = findByValueType(state, BooleanProperty.class, "mirrored");
        var formed = findByValueType(state, BooleanProperty.class, "formed");
        // A state without all three required properties yields null instead of a partial
        // orientation.
        if (facing == null || roll == null || mirrored == null) {
            return null;
        }
        return new HostOrientation(
                state.getValue(facing),
                state.getValue(roll),
                state.getValue(mirrored),
                formed != null && state.getValue(formed));
    }

    /**
     * Rotates a host pose: with {@code mirror} the mirrored flag toggles; a
     * click on a face other than the front re-faces the block; a click on the
     * front face advances the roll by a quarter turn.
     *
     * @return next state, or null when the block carries no facing/roll/mirror
     */
    @Nullable
    public static BlockState rotateHost(BlockState state, Direction clickedFace, boolean mirror) {
        // Returns null before changing anything when a required property is missing.
        var mirrored = findByValueType(state, BooleanProperty.class, "mirrored");
        var facing = findByValueType(state, DirectionProperty.class, "facing");
        var roll = findByValueType(state, IntegerProperty.class, "roll");
        if (mirrored == null || facing == null || roll == null) {
            return null;
        }
        if (mirror) {
            // Mirroring takes priority and leaves facing and roll untouched.
            return state.setValue(mirrored, !state.getValue(mirrored));
        }
        Direction current = state.getValue(facing);
        // Example: a host facing north clicked on its east face turns to face east with its roll
        // kept. Clicked on its north face, roll 3 wraps to 0.
        if (clickedFace != current) {
            return state.setValue(facing, clickedFace);
        }
        int turns = state.getValue(roll);
        return state.setValue(roll, (turns + 1) % QUARTER_TURNS);
    }

    /** The host's own structure id, for the projector item. */
    @Nullable
    public static ResourceLocation structureForHost(BlockState state) {
        // Only GTMachineBlock hosts have a structure id. Any other block gives null.
        return state.getBlock() instanceof GTMachineBlock host ? host.structureId() : null;
    }

    /**
     * Something to project for this host: its own structure (with
     * avaritia_more_items loaded) or mioICIF structure data.
     */
    public static boolean hasProjection(BlockState state) {
        // The host's own structure counts only while avaritia_more_items is loaded.
        if (ModList.get().isLoaded("avaritia_more_items")
                && structureForHost(state) != null) {
            return true;
        }
        // mioICIF data is checked second and only when that integration reports itself available.
        if (GTMioIcifStructures.available()
                && GTMioIcifStructures.layoutFor(state) != null) {
            return true;
        }
        return false;
    }

    /** Whether mioICIF structure data exists for this host. */
    public static boolean isMioIcifHost(BlockState state) {
        return GTMioIcifStructures.available()
                && GTMioIcifStructures.layoutFor(state) != null;
    }

    /** Reads a state property by class and name. */
    @Nullable
    private static <T extends Property<?>> T findByValueType(BlockState state, Class<T> type, String name) {
        // Linear scan. The first property matching both the class and the name wins, so a
        // same-named property of another type is skipped.
        for (Property<?> property : state.getProperties()) {
            if (type.isInstance(property) && property.getName().equals(name)) {
                return type.cast(property);
            }
        }
        return null;
    }

    public static void register(IEventBus eventBus) {
        // Shells, their items and the plain items are registered whether or not any optional mod
        // is present.
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
        // The port classes and machines depend on avaritia_more_items, so they
        // are declared and registered only when it is loaded.
        if (ModList.get().isLoaded("avaritia_more_items")) {
            // declarePorts adds to BLOCKS, ITEMS and BLOCK_ENTITIES before any registry event
            // fires, and it runs before BLOCK_ENTITIES is attached to the bus.
            declarePorts();
            BLOCK_ENTITIES.register(eventBus);
            GTPortMenu.MENU_TYPES.register(eventBus);
            GTChemicalReactorMultiblock.register(eventBus);
            GTAdvancedChemicalReactorMultiblock.register(eventBus);
            GTVacuumCoolerMultiblock.register(eventBus);
            GTChemicalReactionRecipes.register(eventBus);
        } else {
            // Without avaritia_more_items the reactor stands alone.
            StandaloneReactor.declare();
        }
    }
}
