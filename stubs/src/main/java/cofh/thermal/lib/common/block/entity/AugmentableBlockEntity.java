// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.common.block.entity;

import java.util.ArrayList;
import java.util.List;

import cofh.core.util.helpers.AugmentDataHelper;
import cofh.lib.common.inventory.ItemStorageCoFH;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A block entity with augment slots; the fitted augments' modifiers scale it. */
public abstract class AugmentableBlockEntity extends BlockEntity {
    public static final int AUGMENT_SLOTS = 4;

    protected final List<ItemStorageCoFH> augSlots = new ArrayList<>();
    /** The largest BaseMod of the fitted augments, 1 without any. */
    protected float baseMod = 1.0F;

    protected AugmentableBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        for (int i = 0; i < AUGMENT_SLOTS; i++) {
            augSlots.add(new ItemStorageCoFH());
        }
    }

    /** The fitted augments, in slot order. */
    protected List<ItemStack> getAugmentsAsList() {
        List<ItemStack> augments = new ArrayList<>();
        for (ItemStorageCoFH slot : augSlots) {
            if (!slot.getItemStack().isEmpty()) {
                augments.add(slot.getItemStack());
            }
        }
        return augments;
    }

    /** Fits the augment into the slot (EMPTY takes it out) and applies the augments again. */
    public void setAugment(int slot, ItemStack augment) {
        augSlots.get(slot).setItemStack(augment);
        updateAugmentState();
    }

    protected void updateAugmentState() {
        baseMod = 1.0F;
        for (ItemStack augment : getAugmentsAsList()) {
            CompoundTag data = AugmentDataHelper.getAugmentData(augment);
            if (data.contains("BaseMod")) {
                baseMod = Math.max(baseMod, data.getFloat("BaseMod"));
            }
        }
    }
}
