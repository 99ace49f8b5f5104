/*
 * Turns a MioIcif structure blueprint into a projection Layout of blocks placed relative to the
 * controller. layoutFor filters to the mio_icif namespace and checks the cache; otherwise resolve
 * gathers the blueprints whose controller key lists the block and hands the largest to convert.
 * convert makes one cell per placement, offset from the controller position, with a block chosen
 * by preferredBlock. The steam tunnel instead takes its shape from SteamTunnelStructure with one
 * cell list per horizontal facing, and the fusion reactor is tagged so its cells are turned
 * through rotateFusion. CACHE is a plain static map shared by all callers.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import com.miophas.singularity_iteration.common.blockentity.generator.SteamTunnelStructure;
import com.miophas.singularity_iteration.common.fusion.FusionStructure;
import com.miophas.singularity_iteration.core.api.multiblock.StructureBlueprint;
import com.miophas.singularity_iteration.core.api.multiblock.StructureBlueprintRegistry;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.compat.mioicif.GTMioIcifStructures.Cell;
import net.briroza.skina.goldentweaks.compat.mioicif.GTMioIcifStructures.Layout;
import net.briroza.skina.goldentweaks.compat.mioicif.GTMioIcifStructures.Rotation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Projection layouts built from MioIcif's structure blueprints.
 *
 * <p>The blueprint list is resolved lazily at first use and the result is cached per controller block;
 * a lookup that finds nothing is not cached, so it is retried on the next call.
 *
 * <p>A blueprint is matched when its controller key lists the block's id. For each non-controller cell the
 * preferred block is a casing-like candidate, falling back to the first registered one.
 */
final class GTMioIcifBlueprints {
    private static final String NAMESPACE = "mio_icif";
    private static final ResourceLocation FUSION = ResourceLocation.fromNamespaceAndPath(NAMESPACE, "fusion_reactor");
    private static final ResourceLocation STEAM_TUNNEL = ResourceLocation.fromNamespaceAndPath(NAMESPACE, "steam_tunnel");
    /**
     * Only successful layouts are stored, keyed by block. Null results are never put here, so a
     * containsKey hit always returns a resolved layout.
     */
    private static final Map<Block, Layout> CACHE = new HashMap<>();

    private GTMioIcifBlueprints() {}

    /** The projection layout for this MioIcif controller block; null if none or not yet loaded. */
    @Nullable
    static Layout layoutFor(BlockState state) {
        Block block = state.getBlock();
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        // Blocks with no key or outside the mio_icif namespace return null before the cache or the
        // blueprint registry is touched.
        if (id == null || !NAMESPACE.equals(id.getNamespace())) return null;
        if (CACHE.containsKey(block)) return CACHE.get(block);
        Layout resolved = resolve(id);
        if (resolved != null) CACHE.put(block, resolved);
        return resolved;
    }

    @Nullable
    private static Layout resolve(ResourceLocation blockId) {
        // Works on a copy of the registry contents taken at this moment.
        List<StructureBlueprint> all = List.copyOf(StructureBlueprintRegistry.all());
        if (all.isEmpty()) return null; // nothing registered yet - not cached
        List<StructureBlueprint> candidates = new ArrayList<>();
        for (StructureBlueprint blueprint : all) {
            if (ownsController(blueprint, blockId)) candidates.add(blueprint);
        }
        // A block that no blueprint claims as its controller also returns null uncached, so it is
        // rescanned on every call.
        if (candidates.isEmpty()) return null;
        // A controller can belong to several blueprints. Prefer the biggest bounding box.
        StructureBlueprint chosen = candidates.getFirst();
        // Strict greater-than keeps the earliest candidate on ties. For example, 3x3x3 (27)
        // against 5x5x5 (125) picks the 125 one, and two volumes of 27 keep the first listed.
        for (StructureBlueprint c : candidates) {
            if (volume(c) > volume(chosen)) chosen = c;
        }
        return convert(chosen);
    }

    private static boolean ownsController(StructureBlueprint blueprint, ResourceLocation blockId) {
        StructureBlueprint.Key controller = blueprint.controller();
        if (controller == null) return false;
        for (StructureBlueprint.BlockRef ref : controller.blocks()) {
            if (blockId.equals(ref.block())) return true;
        }
        return false;
    }

    private static long volume(StructureBlueprint blueprint) {
        // The size is widened to long before multiplying so large products do not overflow int.
        // For example, 2000*2000*2000 = 8,000,000,000 is past the int range.
        return (long) blueprint.sizeX() * blueprint.sizeY() * blueprint.sizeZ();
    }

    @Nullable
    private static Layout convert(StructureBlueprint blueprint) {
        // Cell offsets are measured from this position, so a blueprint without a controller
        // position cannot be converted and yields null.
        BlockPos master = blueprint.controllerPos();
        if (master == null) return null;

        // The steam tunnel gets its per-facing layout here. If that yields null because no
        // casing-like block was found, the generic placement conversion below runs instead.
        if (STEAM_TUNNEL.equals(blueprint.id())) {
            Layout tunnel = convertSteamTunnel(blueprint);
            if (tunnel != null) return tunnel;
        }

        List<Cell> cells = new ArrayList<>();
        for (StructureBlueprint.Placement placement : blueprint.placements()) {
            BlockPos pos = placement.pos();
            if (pos.equals(master)) continue; // skip the controller itself
            Block block = preferredBlock(placement.key().blocks());
            if (block == null) continue; // every candidate unregistered - drop only this cell, not the whole blueprint
            // Offsets are relative to the controller. For example, a placement at (5,2,3) with the
            // controller at (4,0,3) becomes cell (1,2,0).
            cells.add(new Cell(pos.getX() - master.getX(), pos.getY() - master.getY(), pos.getZ() - master.getZ(), block));
        }
        // Only the fusion reactor is tagged FUSION. Every other blueprint gets NONE, and its
        // layout carries no per-facing map.
        Rotation rotation = FUSION.equals(blueprint.id()) ? Rotation.FUSION : Rotation.NONE;
        GoldenTweaks.LOGGER.info("[GT] SI projection {}: {} cells ({})",
                blueprint.id(), cells.size(), rotation);
        return new Layout(rotation, cells, null);
    }

    /**
     * Builds the steam tunnel's cells from SteamTunnelStructure's layout, one list per horizontal
     * controller facing.
     */
    @Nullable
    private static Layout convertSteamTunnel(StructureBlueprint blueprint) {
        // Every projected tunnel cell uses this one block. Without a casing-like block, the caller
        // falls back to the generic conversion.
        Block shell = shellBlock(blueprint);
        if (shell == null) return null;

        // The structure is laid out around ZERO, so each returned position is used as a cell
        // offset unchanged.
        BlockPos origin = BlockPos.ZERO;
        Map<Direction, List<Cell>> byFacing = new EnumMap<>(Direction.class);
        // Builds a separate cell list for each of the four horizontal facings by asking
        // SteamTunnelStructure for that facing's layout.
        for (Direction outside : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)) {
            List<Cell> cells = new ArrayList<>();
            for (Map.Entry<BlockPos, SteamTunnelStructure.Role> entry :
                    SteamTunnelStructure.layout(origin, outside).entrySet()) {
                SteamTunnelStructure.Role role = entry.getValue();
                if (role == SteamTunnelStructure.Role.CONTROLLER) continue; // controller is not projected
                if (role == SteamTunnelStructure.Role.INTERIOR) continue;   // interior is not projected
                BlockPos pos = entry.getKey();
                cells.add(new Cell(pos.getX(), pos.getY(), pos.getZ(), shell));
            }
            byFacing.put(outside, List.copyOf(cells));
        }
        // The east list becomes the layout's main cell list and the one whose size is logged. The
        // full per-facing map goes alongside it with HORIZONTAL rotation.
        List<Cell> east = byFacing.getOrDefault(Direction.EAST, List.of());
        GoldenTweaks.LOGGER.info("[GT] SI projection {}: {} cells per facing (HORIZONTAL)",
                blueprint.id(), east.size());
        return new Layout(Rotation.HORIZONTAL, east, byFacing);
    }

    /** The first registered casing-like block among the blueprint's keys. */
    @Nullable
    private static Block shellBlock(StructureBlueprint blueprint) {
        // Scans every key, not just the controller's, in map iteration order. It returns the block
        // for the first casing-like id whose registry lookup is non-null.
        for (StructureBlueprint.Key key : blueprint.keys().values()) {
            for (StructureBlueprint.BlockRef ref : key.blocks()) {
                ResourceLocation id = ref.block();
                if (id == null || !isCasingId(id.getPath())) continue;
                Block block = BuiltInRegistries.BLOCK.get(id);
                if (block != null) return block;
            }
        }
        return null;
    }

    @Nullable
    private static Block preferredBlock(List<StructureBlueprint.BlockRef> refs) {
        Block first = null;
        // Keeps the first resolvable block as a fallback while looking for a casing-like one. For
        // example, refs [glass, steel_casing] return steel_casing, and refs [glass, stone] return
        // glass.
        for (StructureBlueprint.BlockRef ref : refs) {
            ResourceLocation id = ref.block();
            if (id == null) continue;
            Block block = BuiltInRegistries.BLOCK.get(id);
            if (block == null) continue;
            if (first == null) first = block;
            if (isCasingId(id.getPath())) return block; // prefer a casing-like block
        }
        return first;
    }

    private static boolean isCasingId(String path) {
        // Only the last path segment is tested, so "producer/heat_shell_plate" matches on "shell".
        // "_base" must be the suffix, while the other words may appear anywhere in the segment.
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.contains("casing") || name.contains("vessel") || name.contains("shell")
                || name.contains("scaffold") || name.endsWith("_base");
    }

    /** Fusion reactor offset turned for the controller facing, using FusionStructure's rotation. */
    static BlockPos rotateFusion(Direction facing, int x, int y, int z) {
        // Both the number of turns for the facing and the turn itself come from FusionStructure,
        // so projected fusion offsets follow that structure's own rotation.
        return FusionStructure.turn(x, y, z, FusionStructure.turns(facing));
    }

    /** The controller block ids of all registered blueprints, deduplicated. */
    static List<net.minecraft.resources.ResourceLocation> controllerIds() {
        // Unlike layoutFor, this reads the registry directly on each call and applies no namespace
        // filter. ids.contains drops repeats while keeping first-seen order.
        List<net.minecraft.resources.ResourceLocation> ids = new ArrayList<>();
        for (StructureBlueprint blueprint : StructureBlueprintRegistry.all()) {
            StructureBlueprint.Key controller = blueprint.controller();
            if (controller == null) continue;
            for (StructureBlueprint.BlockRef ref : controller.blocks()) {
                net.minecraft.resources.ResourceLocation id = ref.block();
                if (id != null && !ids.contains(id)) ids.add(id);
            }
        }
        return List.copyOf(ids);
    }

}
