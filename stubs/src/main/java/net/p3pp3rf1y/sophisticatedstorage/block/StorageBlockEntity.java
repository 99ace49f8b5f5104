// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The block entity of a storage block, its slots sized by the block. */
public class StorageBlockEntity extends BlockEntity {
    private final StorageWrapper storageWrapper;
    private boolean beingUpgraded;
    private BlockPos lastTickPos;
    private boolean open;

    public StorageBlockEntity(BlockPos pos, BlockState state) {
        // This constructor passes a null block entity type, while Sophisticated Storage gives each
        // storage block entity its registered type.
        this(null, pos, state);
    }

    public StorageBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        StorageBlockBase block = state != null && state.getBlock() instanceof StorageBlockBase storageBlock ? storageBlock : null;
        storageWrapper = new StorageWrapper(block == null ? 27 : block.getNumberOfInventorySlots(), block == null ? 1 : block.getNumberOfUpgradeSlots());
    }

    public StorageWrapper getStorageWrapper() {
        return storageWrapper;
    }

    /** Runs the storage's upgrades for a tick at the position; the stand-in only notes where it ticked. */
    public static void serverTick(Level level, BlockPos pos, StorageBlockEntity blockEntity) {
        blockEntity.lastTickPos = pos;
    }

    public BlockPos getLastTickPos() {
        return lastTickPos;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setBeingUpgraded(boolean beingUpgraded) {
        this.beingUpgraded = beingUpgraded;
    }

    public boolean isBeingUpgraded() {
        return beingUpgraded;
    }

    public void changeStorageSize(int additionalInventorySlots, int additionalUpgradeSlots) {
        storageWrapper.increaseSize(additionalInventorySlots, additionalUpgradeSlots);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tag.put("storageWrapper", storageWrapper.save(new CompoundTag()));
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        storageWrapper.load(tag.getCompound("storageWrapper"));
    }
}
