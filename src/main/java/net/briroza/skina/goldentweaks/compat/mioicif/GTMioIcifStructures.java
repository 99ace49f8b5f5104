/*
 * Builds controller multiblocks from mio_icif layouts and reads the host block's state. layoutFor
 * fetches a Layout for a host state, and facing picks the host's direction. Layout.cells turns the
 * layout's cells to that direction, and build places them relative to the controller, charging a
 * survival player one block item per cell from the main inventory. Every call into
 * GTMioIcifBlueprints is gated on available() and catches LinkageError, so an absent or mismatched
 * mio_icif gives null, empty or unturned results.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * Multiblock layouts for mio_icif controllers. Layout bodies come from
 * {@link GTMioIcifBlueprints}, which is only touched while mio_icif is loaded.
 */
public final class GTMioIcifStructures {

    /**
     * Checked through available() on every gated call, and the answer is never stored.
     */
    public static final String MOD_ID = "mio_icif";

    /** Main inventory including the hotbar; armor and offhand slots are excluded. */
    private static final int MAIN_INVENTORY_SIZE = 36;

    private GTMioIcifStructures() {}

    /** One casing block at a controller-relative offset. */
    public record Cell(int x, int y, int z, Block block) {}

    /**
     * How a layout turns with the controller:
     * {@code NONE} as authored,
     * {@code FUSION} turned through {@link GTMioIcifBlueprints#rotateFusion},
     * {@code HORIZONTAL} one prepared list per facing.
     */
    public enum Rotation { NONE, FUSION, HORIZONTAL }

    /**
     * A layout: the {@link #base} cells, plus one full list per facing for
     * horizontal layouts.
     */
    public static final class Layout {

        private final Rotation rotation;
        private final List<Cell> base;
        /**
         * Only read for HORIZONTAL layouts. When it is null, such a layout falls through to base
         * even though its rotation says HORIZONTAL.
         */
        @Nullable private final Map<Direction, List<Cell>> horizontal;

        Layout(Rotation rotation, List<Cell> base, @Nullable Map<Direction, List<Cell>> horizontal) {
            this.rotation = rotation;
            // List.copyOf makes base immutable and rejects null cells, so turnFusion and casing
            // can read it without further checks.
            this.base = List.copyOf(base);
            this.horizontal = horizontal;
        }

        public Rotation rotation() { return rotation; }

        /** The cells for a controller facing. */
        public List<Cell> cells(Direction facing) {
            // Lists are resolved in order. For example, a HORIZONTAL layout whose map lacks NORTH
            // returns the EAST list for NORTH, or base if EAST is missing too. A NONE layout
            // always returns base.
            if (rotation == Rotation.HORIZONTAL && horizontal != null) {
                List<Cell> aimed = horizontal.get(facing);
                if (aimed != null) return aimed;
                // Unexpected facing: fall back to the east rotation, else the base layout.
                return horizontal.getOrDefault(Direction.EAST, base);
            }
            if (rotation == Rotation.FUSION) {
                // FUSION builds a new list on every call. When turning is impossible, the authored
                // base is returned unturned.
                List<Cell> turned = turnFusion(facing);
                if (turned != null) return turned;
            }
            return base;
        }

        /** The first cell's block, or {@code null} for an empty layout. */
        @Nullable
        public Block casing() {
            // Reads base, so the answer is the same for every facing.
            return base.isEmpty() ? null : base.getFirst().block();
        }

        @Nullable
        private List<Cell> turnFusion(Direction facing) {
            // Returning null here sends cells() back to base.
            if (!available()) return null;
            try {
                List<Cell> out = new ArrayList<>(base.size());
                for (Cell cell : base) {
                    BlockPos turned = GTMioIcifBlueprints.rotateFusion(facing,
                            cell.x(), cell.y(), cell.z());
                    out.add(new Cell(turned.getX(), turned.getY(), turned.getZ(), cell.block()));
                }
                return out;
            } catch (LinkageError error) {
                return null;
            }
        }
    }

    public static boolean available() {
        // Gates layoutFor, controllerIds and turnFusion, so their calls into GTMioIcifBlueprints
        // are never made unless ModList reports mio_icif loaded.
        return ModList.get().isLoaded(MOD_ID);
    }

    /** The layout for a multiblock host block, or {@code null} when unknown. */
    @Nullable
    public static Layout layoutFor(BlockState state) {
        if (!available()) return null;
        try {
            return GTMioIcifBlueprints.layoutFor(state);
        } catch (LinkageError error) {
            return null;
        }
    }

    /** A host's {@code facing} property, or east when it has none. */
    public static Direction facing(BlockState state) {
        // The first DirectionProperty named facing wins. Hosts without one are treated as east,
        // which matches the east fallback in Layout.cells.
        for (Property<?> property : state.getProperties()) {
            if (property instanceof DirectionProperty dir && dir.getName().equals("facing")) {
                return state.getValue(dir);
            }
        }
        return Direction.EAST;
    }

    /** A host's "formed" flag, or false when it has none. */
    public static boolean formed(BlockState state) {
        for (Property<?> property : state.getProperties()) {
            // Both the name and the Boolean value type must match, so a non-boolean property named
            // formed is ignored.
            if (property.getName().equals("formed") && property.getValueClass() == Boolean.class) {
                return Boolean.TRUE.equals(state.getValue(property));
            }
        }
        return false;
    }

    /** Controller ids reported by {@link GTMioIcifBlueprints}; empty without mio_icif. */
    public static List<ResourceLocation> controllerIds() {
        if (!available()) return List.of();
        try {
            return GTMioIcifBlueprints.controllerIds();
        } catch (LinkageError error) {
            return List.of();
        }
    }

    /** Outcome of placing a layout: what was laid and what could not be afforded. */
    public record BuildResult(int placed, int missing) {
        /**
         * Cells skipped as unloaded or occupied count in neither field.
         */
        public boolean incomplete() { return missing > 0; }
    }

    /**
     * Places the layout around the controller, skipping cells that are unloaded
     * or not replaceable. Survival consumes one matching item per cell and
     * reports the shortfall; creative places free.
     */
    public static BuildResult build(Level level, BlockPos controller, BlockState hostState, Player player) {
        Layout layout = layoutFor(hostState);
        // The client side gets a zero result without touching the world, so only the server places
        // blocks and takes items.
        if (layout == null || level.isClientSide) {
            return new BuildResult(0, 0);
        }
        Direction facing = facing(hostState);
        boolean creative = player.getAbilities().instabuild;
        int placed = 0;
        int missing = 0;
        for (Cell cell : layout.cells(facing)) {
            // Offsets are relative to the controller: a controller at (10, 64, 10) and a cell at
            // (1, 0, -2) give (11, 64, 8).
            BlockPos pos = controller.offset(cell.x(), cell.y(), cell.z());
            if (!level.isLoaded(pos) || !level.getBlockState(pos).canBeReplaced()) {
                continue;
            }
            // The item is taken before the block is set, so a cell that cannot be paid for stays
            // empty and only adds to missing.
            if (!creative && !consume(player, cell.block())) {
                missing++;
                continue;
            }
            // Flag 3: neighbor update + client sync.
            level.setBlock(pos, cell.block().defaultBlockState(), 3);
            placed++;
        }
        // Only marked when something was placed, because creative builds and fully unaffordable
        // builds took nothing.
        if (!creative && placed > 0) {
            player.getInventory().setChanged(); // items were taken from it
        }
        return new BuildResult(placed, missing);
    }

    /** Takes one of {@code type} from the main inventory or hotbar. */
    private static boolean consume(Player player, Block type) {
        Inventory inventory = player.getInventory();
        // Capped at 36, so only slots 0 to 35 are searched even if the container reports more.
        int slots = Math.min(inventory.getContainerSize(), MAIN_INVENTORY_SIZE);
        for (int slot = 0; slot < slots; slot++) {
            ItemStack stack = inventory.getItem(slot);
            // Only a BlockItem whose block equals the cell's block counts. The first such stack in
            // slot order loses one item, and false means no slot had one.
            if (!stack.isEmpty() && stack.getItem() instanceof BlockItem blockItem
                    && blockItem.getBlock().equals(type)) {
                stack.shrink(1);
                return true;
            }
        }
        return false;
    }
}
