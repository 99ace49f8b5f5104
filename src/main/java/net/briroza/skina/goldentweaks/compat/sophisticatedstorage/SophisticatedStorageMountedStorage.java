package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.simibubi.create.api.contraption.storage.SyncedMountedStorage;
import com.simibubi.create.api.contraption.storage.item.MountedItemStorage;
import com.simibubi.create.content.contraptions.Contraption;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.List;
import java.util.OptionalInt;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.settings.itemdisplay.ItemDisplaySettingsCategory;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockEntity;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageWrapper;
import net.p3pp3rf1y.sophisticatedstorage.item.WoodStorageBlockItem;

/**
 * Mounted item storage for a Sophisticated Storage block on a Create contraption. A "shadow"
 * {@link StorageBlockEntity} is materialized in memory from {@code BlockState + NBT} and its
 * inventory is exposed via {@link IStorageWrapper#getInventoryForInputOutput()}.
 */
public class SophisticatedStorageMountedStorage extends MountedItemStorage implements SyncedMountedStorage {

    /**
     * Serializes the block state plus the block entity tag; getBlockEntityTag returns the live
     * shadow contents once a shadow exists, so saved data follows later edits.
     */
    public static final MapCodec<SophisticatedStorageMountedStorage> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            BlockState.CODEC.fieldOf("state").forGetter(SophisticatedStorageMountedStorage::getState),
            CompoundTag.CODEC.fieldOf("be").forGetter(SophisticatedStorageMountedStorage::getBlockEntityTag)
    ).apply(instance, SophisticatedStorageMountedStorage::new));

    private final BlockState state;
    private final CompoundTag blockEntityTag;
    /**
     * Null until ensureShadow succeeds; every inventory method then acts as an empty storage with
     * zero slots.
     */
    private StorageBlockEntity shadow;
    /**
     * Set together with shadow, so a non-null value means the shadow can be saved with it.
     */
    private HolderLookup.Provider registries;
    /** True if the storage has been mutated since the last {@link #markClean()}. */
    private boolean dirty;
    /** True if the contents have changed since the last {@link #markRenderClean()}. */
    private boolean renderDirty;

    /**
     * The mounted storage type holder is resolved here, so construction is only valid after
     * registration.
     */
    public SophisticatedStorageMountedStorage(BlockState state, CompoundTag blockEntityTag) {
        super(SSCreateCompat.SOPHISTICATED_STORAGE.get());
        this.state = state;
        this.blockEntityTag = blockEntityTag;
    }

    public BlockState getState() {
        return state;
    }

    public CompoundTag getBlockEntityTag() {
        // Once a shadow exists, its current state wins over the snapshot captured at mount.
        if (shadow != null && registries != null) {
            return shadow.saveWithoutMetadata(registries);
        }
        return blockEntityTag;
    }

    /** Materializes the shadow StorageBlockEntity if it does not exist yet. Idempotent. */
    public void ensureShadow(HolderLookup.Provider registries) {
        if (shadow != null) {
            return;
        }
        try {
            // The shadow is built at BlockPos.ZERO because it never sits in a level; only its data
            // matters.
            BlockEntity be = state.getBlock() instanceof EntityBlock entityBlock
                    ? entityBlock.newBlockEntity(BlockPos.ZERO, state)
                    : null;
            if (!(be instanceof StorageBlockEntity storageBlockEntity)) {
                return;
            }
            storageBlockEntity.loadWithComponents(blockEntityTag, registries);
            // Mark dirty + renderDirty on every slot change of the shadow's inventory.
            storageBlockEntity.getStorageWrapper().getInventoryHandler().addListener(slot -> {
                dirty = true;
                renderDirty = true;
            });
            shadow = storageBlockEntity;
            this.registries = registries;
            // Forces a first render sync even though no slot has changed yet.
            renderDirty = true;
        } catch (Throwable ignored) {
            // Materialization failed; shadow stays null.
        }
    }

    /** The shadow's {@link IStorageWrapper}, or null if the block entity has not been materialized yet. */
    public IStorageWrapper getStorageWrapper() {
        return shadow == null ? null : shadow.getStorageWrapper();
    }

    /** The shadow StorageBlockEntity, or null if not yet materialized. */
    public StorageBlockEntity getShadow() {
        return shadow;
    }

    private IItemHandlerModifiable inventory() {
        if (shadow == null) {
            return null;
        }
        // The cast assumes the wrapper's input/output handler is modifiable; if it is not, a
        // ClassCastException reaches the caller.
        return (IItemHandlerModifiable) shadow.getStorageWrapper().getInventoryForInputOutput();
    }

    @Override
    public int getSlots() {
        IItemHandlerModifiable handler = inventory();
        return handler == null ? 0 : handler.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        IItemHandlerModifiable handler = inventory();
        return handler == null ? ItemStack.EMPTY : handler.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        IItemHandlerModifiable handler = inventory();
        if (handler == null) {
            return stack;
        }
        ItemStack result = handler.insertItem(slot, stack, simulate);
        // Only a real insert that consumed something counts as a change; an 8-item stack returning
        // 8 leaves the flags untouched.
        if (!simulate && result.getCount() != stack.getCount()) {
            dirty = true;
            renderDirty = true;
        }
        return result;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        IItemHandlerModifiable handler = inventory();
        if (handler == null) {
            return ItemStack.EMPTY;
        }
        ItemStack result = handler.extractItem(slot, amount, simulate);
        // A simulated or empty extraction leaves the dirty flags as they are.
        if (!simulate && !result.isEmpty()) {
            dirty = true;
            renderDirty = true;
        }
        return result;
    }

    @Override
    public int getSlotLimit(int slot) {
        IItemHandlerModifiable handler = inventory();
        return handler == null ? 0 : handler.getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        IItemHandlerModifiable handler = inventory();
        return handler != null && handler.isItemValid(slot, stack);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        IItemHandlerModifiable handler = inventory();
        if (handler != null) {
            handler.setStackInSlot(slot, stack);
            dirty = true;
            renderDirty = true;
        }
    }

    /**
     * Copies the shadow block entity's state back onto the real block entity at disassembly.
     */
    @Override
    public void unmount(net.minecraft.world.level.Level level, BlockState state, BlockPos pos, BlockEntity be) {
        // With no shadow or a non-storage target, the real block entity keeps whatever it held
        // before mounting.
        if (shadow == null || !(be instanceof StorageBlockEntity target)) {
            return;
        }
        HolderLookup.Provider p = level.registryAccess();
        target.loadWithComponents(shadow.saveWithoutMetadata(p), p);
        target.setChanged(); // mark the real entity dirty so the new state is saved.
    }

    /** Whether mutations have occurred since the last {@link #markClean()}. */
    public boolean isDirty() {
        return dirty;
    }

    /**
     * Clears only the sync flag; renderDirty has its own reset, so the two syncs can run at
     * different rates.
     */
    public void markClean() {
        dirty = false;
    }

    public void markDirty() {
        dirty = true;
        renderDirty = true;
    }

    public boolean isRenderDirty() {
        return renderDirty;
    }

    public void markRenderClean() {
        renderDirty = false;
    }

    /**
     * Builds the render info for the client: the wrapper's saved {@code "renderInfo"} compound with
     * its {@code "itemDisplay"} entry replaced by one built from the shadow's inventory.
     * Returns an empty tag if there is no shadow, no item display settings, or building fails.
     *
     * <p>Format of {@code itemDisplay}:<pre>
     *   items              one entry per selected display slot (all slots when none selected)
     *   inaccessibleSlots  []
     *   infiniteSlots      []
     *   slotCounts         int[slots]
     *   slotFillRatios     list of float per slot
     * </pre>
     */
    public CompoundTag buildRenderInfoTag() {
        if (shadow == null || registries == null) {
            return new CompoundTag();
        }
        try {
            StorageWrapper wrapper = shadow.getStorageWrapper();
            InventoryHandler handler = wrapper.getInventoryHandler();
            ItemDisplaySettingsCategory cat = wrapper.getSettingsHandler()
                    .getTypeCategory(ItemDisplaySettingsCategory.class);
            if (cat == null) {
                return new CompoundTag();
            }
            // Starts from the wrapper's saved renderInfo so its other entries stay, replacing only
            // itemDisplay.
            CompoundTag renderInfo = wrapper.save(new CompoundTag()).getCompound("renderInfo");
            renderInfo.put("itemDisplay", buildItemDisplayTag(handler, cat));
            return renderInfo;
        } catch (Throwable ignored) {
            return new CompoundTag();
        }
    }

    /** Build the {@code itemDisplay} CompoundTag. */
    private CompoundTag buildItemDisplayTag(InventoryHandler handler, ItemDisplaySettingsCategory cat) {
        int slots = handler.getSlots();
        List<Integer> selected = cat.getSlots();
        ListTag items = new ListTag();
        // An empty selection means every slot is shown; selected indices outside 0 to slots-1 are
        // dropped.
        if (selected.isEmpty()) {
            for (int i = 0; i < slots; i++) {
                items.add(buildDisplayItemTag(handler, cat, i));
            }
        } else {
            for (int slot : selected) {
                if (slot >= 0 && slot < slots) {
                    items.add(buildDisplayItemTag(handler, cat, slot));
                }
            }
        }
        int[] counts = new int[slots];
        ListTag fillRatios = new ListTag();
        for (int i = 0; i < slots; i++) {
            ItemStack stack = handler.getStackInSlot(i);
            counts[i] = stack.getCount();
            // Ratio of count to max stack size, e.g. 16 ender pearls of max 16 give 1.0 and 32
            // stone of max 64 give 0.5; Math.max guards against a zero maximum.
            float ratio = stack.isEmpty() ? 0f : (float) stack.getCount() / Math.max(1, stack.getMaxStackSize());
            fillRatios.add(net.minecraft.nbt.FloatTag.valueOf(ratio));
        }
        CompoundTag itemDisplay = new CompoundTag();
        itemDisplay.put("items", items);
        itemDisplay.putIntArray("inaccessibleSlots", new int[0]);
        itemDisplay.putIntArray("infiniteSlots", new int[0]);
        itemDisplay.putIntArray("slotCounts", counts);
        itemDisplay.put("slotFillRatios", fillRatios);
        return itemDisplay;
    }

    /** Per-slot entry inside {@code itemDisplay.items[]}. */
    private CompoundTag buildDisplayItemTag(InventoryHandler handler, ItemDisplaySettingsCategory cat, int slot) {
        ItemStack stack = handler.getStackInSlot(slot);
        // Each display entry holds one item whatever the slot count; the real counts go in
        // slotCounts.
        ItemStack display = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
        CompoundTag tag = new CompoundTag();
        tag.put("item", display.saveOptional(registries));
        tag.putInt("rotation", cat.getRotation(slot));
        tag.putInt("slotIndex", slot);
        tag.putString("displaySide", cat.getDisplaySide().getSerializedName());
        tag.putInt("zOffset", cat.getZOffset(slot));
        return tag;
    }

    /**
     * Copies this storage's synced contents into the contraption's client-side block entity.
     */
    @Override
    public void afterSync(com.simibubi.create.content.contraptions.Contraption contraption, BlockPos localPos) {
        BlockEntity be = contraption.getBlockEntityClientSide(localPos);
        if (!(be instanceof StorageBlockEntity storageBlockEntity)) {
            return;
        }
        try {
            StorageWrapper wrapper = storageBlockEntity.getStorageWrapper();
            InventoryHandler handler = wrapper.getInventoryHandler();
            // Copies only the slots both sides have, so a size mismatch never indexes out of
            // range.
            int n = Math.min(handler.getSlots(), getSlots());
            for (int i = 0; i < n; i++) {
                // Copies each stack so the client entity never shares stack instances with this
                // storage.
                handler.setStackInSlot(i, getStackInSlot(i).copy());
            }
        } catch (Throwable ignored) {
            // Copy failed; the client-side block entity keeps its current contents.
        }
    }

    @Override
    protected Component getMenuName(StructureTemplate.StructureBlockInfo info, Contraption contraption) {
        BlockState state = info.state();
        CompoundTag nbt = info.nbt();
        WoodType woodType = null;
        // A missing or unmatched woodType passes null, and the display name is then built without
        // a wood type.
        if (nbt != null && nbt.contains("woodType")) {
            String woodName = nbt.getString("woodType");
            woodType = WoodType.values()
                    .filter(wt -> wt.name().equals(woodName))
                    .findFirst()
                    .orElse(null);
        }

        Component blockName = WoodStorageBlockItem.getDisplayName(state.getBlock().getDescriptionId(), woodType);
        return CreateLang.translateDirect("contraptions.moving_container", blockName);
    }

    @Override
    public boolean handleInteraction(ServerPlayer player, Contraption contraption, StructureTemplate.StructureBlockInfo info) {
        // Creates the shadow lazily if mounting did not; the interaction fails when creation
        // fails.
        if (shadow == null) {
            ensureShadow(player.serverLevel().registryAccess());
            if (shadow == null) {
                return false; // Materialization failed.
            }
        }
        ServerLevel level = player.serverLevel();
        BlockPos localPos = info.pos();
        Vec3 localPosVec = Vec3.atCenterOf(localPos);
        // The menu stays valid only while the player is in range of the contraption's current
        // world position, recomputed on each check.
        Predicate<Player> stillValid =
                p -> isMenuValid(player, contraption, contraption.entity.toGlobalVector(localPosVec, 0));

        // Open the SS storage menu backed by the shadow's wrapper; the contraption entity id and
        // local position are written to the client alongside it.
        Component menuName = getMenuName(info, contraption);
        // The entity id and local position are written to the buffer so the client can find the
        // same mounted storage when building its menu.
        var opened = player.openMenu(
                new SimpleMenuProvider(
                        (i, inv, p) -> new SsStorageMenu(
                                SsStorageMenus.storageType(),
                                i, p, shadow.getStorageWrapper(),
                                contraption.entity.getId(), localPos
                        ).withRangeCheck(stillValid), menuName
                ),
                buf -> {
                    buf.writeVarInt(contraption.entity.getId());
                    buf.writeBlockPos(localPos);
                }
        );
        if (opened.isPresent()) {
            playOpeningSound(level, contraption.entity.toGlobalVector(localPosVec, 0));
            return true;
        }
        return false;
    }
}
