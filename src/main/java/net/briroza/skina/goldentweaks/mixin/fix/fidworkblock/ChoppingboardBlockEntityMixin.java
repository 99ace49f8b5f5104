/*
 * Hooks the end of the target block entity's NBT load, checks its item handler's size, and when
 * the handler is short, resizes it and puts the loaded stacks back.
 */
package net.briroza.skina.goldentweaks.mixin.fix.fidworkblock;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * After the Choppingboard's NBT load, grows an inventory that has fewer than 3 slots
 * to 3 slots and carries the existing stacks forward by slot index.
 */
@Mixin(targets = "com.fidtest.block.entity.ChoppingboardBlockEntity", remap = false)
public abstract class ChoppingboardBlockEntityMixin {
    @Unique
    private static final int GT_CHOPPINGBOARD_SLOTS = 3;

    /**
     * Shadows the target's own handler, so the resize applies to the block entity's real
     * inventory.
     */
    @Shadow
    @Final
    private ItemStackHandler inventory;

    /**
     * Runs at TAIL so it sees the inventory as the target's load logic left it.
     */
    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void gt$growLegacyInventory(CompoundTag tag, HolderLookup.Provider lookup, CallbackInfo ci) {
        // Handlers with 3 or more slots are left alone, so larger inventories are never truncated.
        if (inventory.getSlots() >= GT_CHOPPINGBOARD_SLOTS) {
            return;
        }

        int existingSlots = inventory.getSlots();
        // Stacks are copied out first because setSize replaces the stack list with empty stacks; a
        // 2-slot save keeps slots 0 and 1 and gains an empty slot 2.
        ItemStack[] saved = new ItemStack[existingSlots];
        for (int slot = 0; slot < existingSlots; slot++) {
            saved[slot] = inventory.getStackInSlot(slot);
        }

        inventory.setSize(GT_CHOPPINGBOARD_SLOTS);
        for (int slot = 0; slot < existingSlots; slot++) {
            inventory.setStackInSlot(slot, saved[slot]);
        }
    }
}
