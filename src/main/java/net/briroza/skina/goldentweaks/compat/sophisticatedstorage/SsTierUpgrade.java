/*
 * Upgrades a storage block mounted on a moving contraption in place, using the tier upgrade item
 * in the player's hand. The hand item and the tier definition are checked first, and any failed
 * check returns before anything changes. A new block state is then built that copies the listed
 * properties, and the old block entity data is migrated by passing it through a fresh block entity
 * of the new type. The same state and tag are written into the contraption's block entry and into
 * a new mounted storage at the same position. The upgrade item is used up only after all of that
 * is done.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import java.util.List;
import java.util.Optional;

import net.briroza.skina.goldentweaks.mixin.compat.sophisticatedstorage.TierUpgradeAccessor;
import net.briroza.skina.goldentweaks.mixin.compat.sophisticatedstorage.TierUpgradeDefinitionAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.item.StorageTierUpgradeItem;

/**
 * Upgrades a mounted storage block to the next tier using the player's
 * Sophisticated Storage {@link StorageTierUpgradeItem}. The tier upgrade
 * definition is looked up as an {@link Optional}; a missing one leaves the
 * block untouched.
 */
public final class SsTierUpgrade {

    private SsTierUpgrade() {}

    /**
     * Tries to upgrade {@code storage} using the stack in {@code hand}.
     * Consumes one upgrade (unless in creative), swaps the contraption block,
     * and installs the migrated storage. Returns {@code true} when a block
     * was upgraded; {@code false} when the hand item isn't a matching tier
     * upgrade (so the caller can fall through to normal interaction).
     */
    public static boolean tryUpgrade(ServerPlayer player, AbstractContraptionEntity entity,
                                      Contraption contraption, SophisticatedStorageMountedStorage storage,
                                      StructureTemplate.StructureBlockInfo info, InteractionHand hand) {
        ItemStack upgradeStack = player.getItemInHand(hand);
        // A non-upgrade item returns false at once, so the caller goes on to its normal
        // interaction and nothing here is changed.
        if (!(upgradeStack.getItem() instanceof StorageTierUpgradeItem item)) {
            return false;
        }

        StorageBlockEntity oldShadow = storage.getShadow();
        // Without a shadow block entity there is no data to migrate, so the method stops before
        // touching the contraption or the item stack.
        if (oldShadow == null) {
            return false;
        }
        BlockState oldState = storage.getState();

        // Resolve the tier-upgrade definition; no definition means no upgrade.
        TierUpgradeAccessor tier = (TierUpgradeAccessor) (Object) item.getTier();
        // The definition is looked up by the old block, so a block with no upgrade path for this
        // tier ends here with nothing changed.
        Optional<?> defOpt = tier.gt$getBlockUpgradeDefinition(oldState.getBlock());
        if (defOpt.isEmpty()) {
            return false;
        }
        TierUpgradeDefinitionAccessor def = (TierUpgradeDefinitionAccessor) defOpt.get();

        StorageBlockBase newBlock = def.gt$newBlock();
        // The same registry lookup is used to serialize the old entity, load and save the new one,
        // and set up the new storage's shadow.
        HolderLookup.Provider registries = player.serverLevel().registryAccess();

        // Carry properties (e.g. facing) across to the new block.
        BlockState newState = buildNewState(oldState, newBlock, def.gt$getPropertiesToCopy());

        // Migrate contents + upgrades through a shadow block entity
        // round-trip, including the slot resize.
        CompoundTag newData = buildMigratedTag(oldShadow, newBlock, info.pos(), newState, registries);

        // Swap the contraption block entry, then replace the mounted storage.
        entity.setBlock(info.pos(), new StructureTemplate.StructureBlockInfo(info.pos(), newState, newData));

        // The new storage is built from the exact state and tag just written into the contraption
        // entry, so the block entry and the mounted storage agree. It is given a shadow and marked
        // dirty before it replaces the storage at the same position.
        SophisticatedStorageMountedStorage newStorage = new SophisticatedStorageMountedStorage(newState, newData);
        newStorage.ensureShadow(registries);
        newStorage.markDirty();

        ((ItemStorageReplacer) contraption.getStorage()).gt$replaceItemStorage(info.pos(), newStorage);

        // Consume one upgrade item unless in creative.
        if (!player.getAbilities().instabuild) {
            // The stack shrinks only after every step above has run, and players with instabuild
            // keep the item.
            upgradeStack.shrink(1);
        }
        return true;
    }

    /**
     * Starts from the new block's defaults and overwrites only the listed properties. If the list
     * holds a facing property that both blocks have, the old facing is kept, and any listed
     * property that either block lacks keeps the new block's default.
     */
    private static BlockState buildNewState(BlockState oldState, StorageBlockBase newBlock, List<Property<?>> props) {
        BlockState newState = newBlock.defaultBlockState();
        for (Property<?> prop : props) {
            newState = copyProperty(newState, oldState, prop);
        }
        return newState;
    }

    /**
     * The type parameter ties getValue and setValue to the same value type, which a wildcard
     * Property<?> could not do. The value is copied only when both states declare the property.
     */
    private static <T extends Comparable<T>> BlockState copyProperty(BlockState target, BlockState source, Property<T> prop) {
        if (target.hasProperty(prop) && source.hasProperty(prop)) {
            return target.setValue(prop, source.getValue(prop));
        }
        return target;
    }

    /**
     * Migrates the storage block entity to the new tier type. Both BEs are
     * transient: the new one is {@code setBeingUpgraded}, loaded via
     * {@code loadWithComponents}, resized once so its upgrade set is preserved,
     * then serialized via {@code saveWithoutMetadata}.
     */
    private static CompoundTag buildMigratedTag(StorageBlockEntity oldShadow, StorageBlockBase newBlock,
                                                 BlockPos pos, BlockState newState, HolderLookup.Provider registries) {
        // The old entity is serialized before the new one is created, and this tag is the only
        // thing carried across.
        CompoundTag oldTag = oldShadow.saveWithoutMetadata(registries);

        // The new entity is built at the contraption position with the new state but is never
        // placed in a level; it exists only to turn the old tag into the new format.
        StorageBlockEntity newShadow = newBlock.newBlockEntity(pos, newState);
        // The upgrade flag stays set from the load through the resize and is cleared before the
        // final save.
        newShadow.setBeingUpgraded(true);
        newShadow.loadWithComponents(oldTag, registries);

        // Expand slots to the new tier's capacity, preserving upgrades.
        int slotDiff = newBlock.getNumberOfInventorySlots()
                - newShadow.getStorageWrapper().getInventoryHandler().getSlots();
        int upgradeDiff = newBlock.getNumberOfUpgradeSlots()
                - newShadow.getStorageWrapper().getUpgradeHandler().getSlots();
        // Both differences are computed against the slot counts after loading the old tag and
        // applied in one call. For example, if the new block declares 81 inventory slots and the
        // loaded handler reports 54, slotDiff is 27; the upgrade slots get the same treatment.
        newShadow.changeStorageSize(slotDiff, upgradeDiff);
        newShadow.setBeingUpgraded(false);

        // This tag is both the contraption block's data and the new mounted storage's data.
        return newShadow.saveWithoutMetadata(registries);
    }
}
