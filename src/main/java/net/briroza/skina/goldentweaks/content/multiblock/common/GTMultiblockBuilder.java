/*
 * Places a multiblock's casing blocks into the world around a master block that is already placed,
 * using a parsed GTMultiblockPattern and the master's facing. build first picks one casing block
 * for the whole structure through casingBlock. It then walks every cell, keeps those whose key is
 * a non-port tag, maps each to a world position relative to the master, and collects only
 * positions whose current state is replaceable. Last, it places the collected targets in order,
 * taking one matching item per block from the player's main inventory unless the player is in
 * creative, and stops at the first item it cannot find.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorOrientation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * Projects a structure's casings from a master block.
 */
public final class GTMultiblockBuilder {
    /**
     * Tag of port blocks. Cells keyed to exactly this tag are left empty for the player, and
     * blocks carrying it are never chosen as the casing.
     */
    private static final TagKey<Block> PORTS = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("goldentweaks", "multiblock/ports"));
    /** Main inventory + hotbar. Armour and off-hand slots are not touched. */
    private static final int MAIN_INVENTORY_SIZE = 36;

    private GTMultiblockBuilder() {
    }

    /** {@code missing} above zero means at least one casing was unavailable. */
    public record Result(int placed, int missing) {
        public boolean incomplete() {
            return missing > 0;
        }
    }

    /**
     * Runs only on the server. Returns (0, 0) on the client or when the pattern has no usable
     * casing tag. Every casing cell receives the same block, the one casingBlock chose, even when
     * cells use different tags.
     */
    public static Result build(Level level, BlockPos masterPos, GTMultiblockPattern layout,
            Direction forwards, Direction up, boolean mirrored, Player player) {
        if (level.isClientSide) {
            return new Result(0, 0);
        }
        boolean creative = player.getAbilities().instabuild;
        Block type = casingBlock(layout);
        if (type == null) {
            return new Result(0, 0);
        }

        GTMultiblockPattern.Master master = layout.master();
        // The master's layer and row are flipped into the reversed order that toAmiJson exports,
        // so this anchor uses the same coordinates as the AMi master. cell is then given the raw
        // loop indices together with height and depth.
        BlockPos anchor = GTChemicalReactorOrientation.frontTopLeft(masterPos, forwards, up, mirrored,
                master.column(), layout.height() - 1 - master.layer(), layout.depth() - 1 - master.row());

        List<BlockPos> targets = new ArrayList<>();
        for (int layer = 0; layer < layout.height(); layer++) {
            for (int row = 0; row < layout.depth(); row++) {
                for (int column = 0; column < layout.width(); column++) {
                    if (!isCasing(layout, column, layer, row)) {
                        continue;
                    }
                    BlockPos pos = GTChemicalReactorOrientation.cell(anchor, forwards, up, mirrored,
                            layout.height(), layout.depth(), column, layer, row);
                    // The master cell is skipped, so the block that started the build is never
                    // replaced or counted.
                    if (pos.equals(masterPos)) {
                        continue;
                    }
                    // Fill only replaceable spaces, never overwrite placed blocks.
                    if (!level.getBlockState(pos).canBeReplaced()) {
                        continue;
                    }
                    // Targets are gathered before anything is placed, so the result can report how
                    // many were left unfilled.
                    targets.add(pos);
                }
            }
        }

        int placed = 0;
        for (BlockPos pos : targets) {
            // Stops at the first missing item rather than skipping it. With 10 targets and 4
            // matching items, 4 are placed and the remaining 6 count as missing.
            if (!creative && !consume(player, type)) {
                break;
            }
            // Flag 3 notifies neighbours and sends the change to clients.
            level.setBlock(pos, type.defaultBlockState(), 3);
            placed++;
        }
        // Marks the inventory changed once after all the shrinks, and only if something was
        // actually taken.
        if (!creative && placed > 0) {
            player.getInventory().setChanged();
        }
        return new Result(placed, targets.size() - placed);
    }

    /**
     * A cell counts as a casing only when its key is a tag other than the port tag. Plain block
     * ids, wildcards and undeclared symbols are left for the player to place.
     */
    private static boolean isCasing(GTMultiblockPattern layout, int column, int layer, int row) {
        char symbol = layout.symbolAt(column, layer, row);
        if (layout.isWildcard(symbol)) {
            return false;
        }
        String key = layout.keyAt(symbol);
        if (key == null || !key.startsWith("#")) {
            return false;
        }
        // The key was already checked by parse, so a valid id follows the hash.
        TagKey<Block> tag = TagKey.create(Registries.BLOCK,
                ResourceLocation.parse(key.substring(1)));
        return !tag.equals(PORTS);
    }

    /**
     * Block for one symbol: the block id itself, or a tag's first non-port entry; null for
     * wildcards, undeclared symbols and ports.
     */
    @Nullable
    public static Block casingFor(GTMultiblockPattern layout, char symbol) {
        if (layout.isWildcard(symbol)) {
            return null;
        }
        String key = layout.keyAt(symbol);
        if (key == null) {
            return null;
        }
        if (!key.startsWith("#")) {
            ResourceLocation id = ResourceLocation.tryParse(key);
            // Block ids reach here already in namespace:path form, because parse stores them
            // through the registry key.
            return id == null ? null : BuiltInRegistries.BLOCK.get(id);
        }
        TagKey<Block> tag = TagKey.create(Registries.BLOCK, ResourceLocation.parse(key.substring(1)));
        if (tag.equals(PORTS)) {
            return null;
        }
        Optional<HolderSet.Named<Block>> holders = BuiltInRegistries.BLOCK.getTag(tag);
        if (holders.isEmpty()) {
            return null;
        }
        // The tag's first non-port entry.
        for (Holder<Block> holder : holders.get()) {
            Block candidate = holder.value();
            // Tests the candidate's default state against the port tag, so a block that is also
            // tagged as a port is passed over even inside a casing tag.
            if (!candidate.defaultBlockState().is(PORTS)) {
                return candidate;
            }
        }
        return null;
    }

    /** The casing block this structure expects: the first non-port block of its first usable tag key. */
    public static Block casingBlock(GTMultiblockPattern layout) {
        // Symbols are walked in the order the keys were declared, so the first declared non-port
        // tag with at least one non-port member wins. A tag with no such member falls through to
        // the next symbol, and null means none qualified.
        for (char symbol : layout.symbols()) {
            String key = layout.keyAt(symbol);
            if (key == null || !key.startsWith("#")) {
                continue;
            }
            TagKey<Block> tag = TagKey.create(Registries.BLOCK,
                    ResourceLocation.parse(key.substring(1)));
            if (tag.equals(PORTS)) {
                continue;
            }
            Optional<HolderSet.Named<Block>> holders = BuiltInRegistries.BLOCK.getTag(tag);
            if (holders.isEmpty()) {
                continue;
            }
            for (Holder<Block> holder : holders.get()) {
                Block candidate = holder.value();
                if (!candidate.defaultBlockState().is(PORTS)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /** Removes one item of {@code type} from the main inventory; false if none is left. */
    private static boolean consume(Player player, Block type) {
        Inventory inventory = player.getInventory();
        // Searches only slots below 36, and never more than the container holds. The first stack
        // holding this block's item loses one.
        int slots = Math.min(inventory.getContainerSize(), MAIN_INVENTORY_SIZE);
        for (int slot = 0; slot < slots; slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (!stack.isEmpty() && stack.getItem() instanceof BlockItem blockItem
                    && blockItem.getBlock().equals(type)) {
                stack.shrink(1);
                return true;
            }
        }
        return false;
    }
}
