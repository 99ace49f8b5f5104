// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.item;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;
import net.p3pp3rf1y.sophisticatedstorage.init.ModBlocks;

/** Turns a placed storage block into the next tier's block. */
public class StorageTierUpgradeItem extends Item {
    private final TierUpgrade tier;

    /**
     * Using this item on a block does nothing in this stub, and only iron chest to gold chest is
     * defined, while the mod's tier upgrades turn many storage blocks into the next tier's.
     */
    public StorageTierUpgradeItem(TierUpgrade tier, Item.Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public TierUpgrade getTier() {
        return tier;
    }

    public enum TierUpgrade {
        IRON_TO_GOLD(() -> Map.of(ModBlocks.IRON_CHEST,
                new TierUpgradeDefinition<>(ModBlocks.GOLD_CHEST, List.of(StorageBlockBase.HORIZONTAL_FACING))));

        private final Supplier<Map<Block, TierUpgradeDefinition<?>>> definitions;

        TierUpgrade(Supplier<Map<Block, TierUpgradeDefinition<?>>> definitions) {
            this.definitions = definitions;
        }

        private Optional<TierUpgradeDefinition<?>> getBlockUpgradeDefinition(Block block) {
            return Optional.ofNullable(definitions.get().get(block));
        }
    }

    /** The block a storage block becomes, and which of its state properties carry over. */
    public static class TierUpgradeDefinition<B extends StorageBlockBase> {
        private final B newBlock;
        private final List<Property<?>> propertiesToCopy;

        public TierUpgradeDefinition(B newBlock, List<Property<?>> propertiesToCopy) {
            this.newBlock = newBlock;
            this.propertiesToCopy = propertiesToCopy;
        }

        private B newBlock() {
            return newBlock;
        }

        private List<Property<?>> getPropertiesToCopy() {
            return propertiesToCopy;
        }
    }
}
