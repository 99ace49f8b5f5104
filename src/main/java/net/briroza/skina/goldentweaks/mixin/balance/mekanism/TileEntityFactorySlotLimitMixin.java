/*
 * This hooks the end of Mekanism's factory tile constructor. For tiers whose ordinal lies past
 * ULTIMATE, it writes a multiplier into each input and output slot that implements
 * IGTFactorySlotLimit, and BasicInventorySlotLimitMixin then applies that multiplier in getLimit.
 * The multiplier is set only once, at construction, so it depends on the shadowed tier and slot
 * lists being assigned by the time the constructor returns.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mekanism;

import java.util.List;
import java.util.Set;

import mekanism.api.inventory.IInventorySlot;
import mekanism.common.tier.FactoryTier;
import mekanism.common.tile.factory.TileEntityFactory;

import net.briroza.skina.goldentweaks.compat.mekanism.IGTFactorySlotLimit;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When a factory tile is constructed at a tier above Ultimate, raises the stack limit of its
 * input and output slots through {@link IGTFactorySlotLimit}. The multiplier is
 * {@code 8 * 2^(stepsPastUltimate - 1)} (8x, 16x, 32x, ...).
 */
@Mixin(value = TileEntityFactory.class, remap = false)
public abstract class TileEntityFactorySlotLimitMixin {

    @Shadow(remap = false) public FactoryTier tier;
    @Shadow(remap = false) @Final protected List<IInventorySlot> inputSlots;
    @Shadow(remap = false) @Final protected List<IInventorySlot> outputSlots;

    /**
     * Injecting at RETURN runs after the constructor body, when the shadowed fields have been
     * assigned.
     */
    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void goldentweaks$oversizeEvolvedFactorySlots(
            Holder<Block> blockProvider, BlockPos pos, BlockState state,
            List<?> errorTypes, Set<?> globalErrorTypes, CallbackInfo ci
    ) {
        if (this.tier == null) {
            return;
        }
        // The ordinal distance from ULTIMATE is zero or less for ULTIMATE and every earlier tier,
        // and those tiers keep their unmodified limits.
        int stepsPastUltimate = this.tier.ordinal() - FactoryTier.ULTIMATE.ordinal();
        if (stepsPastUltimate <= 0) {
            return;
        }
        try {
            // One step past ULTIMATE gives 8 << 0 = 8, and three steps give 8 << 2 = 32.
            int multiplier = 8 << (stepsPastUltimate - 1);
            goldentweaks$applyMultiplier(this.inputSlots, multiplier);
            goldentweaks$applyMultiplier(this.outputSlots, multiplier);
        } catch (Exception ignored) {
            // Failures are ignored so tile construction is not affected.
        }
    }

    @Unique
    private static void goldentweaks$applyMultiplier(List<IInventorySlot> slots, int multiplier) {
        if (slots == null) {
            return;
        }
        for (IInventorySlot slot : slots) {
            // A slot whose class does not implement the interface is skipped and keeps its own
            // limit.
            if (slot instanceof IGTFactorySlotLimit limit) {
                limit.goldentweaks$setStackLimitMultiplier(multiplier);
            }
        }
    }
}
