/*
 * Takes over adding items to a steambox on the server and spreads the held stack upward across up
 * to 16 steambox block entities, starting with the one used. A thread-local flag is set while this
 * runs, so the nested addItems calls made on each layer skip the injection and run the steambox's
 * own logic. On the client, or when the level is null, the original method runs unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.feature.flavorimmerseddaily;

import com.fidtest.block.entity.SteamboxBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SteamboxBlockEntity.class)
public class SteamboxBlockEntityMixin {

    @Unique
    private static final ThreadLocal<Boolean> goldenTweaks$isProcessing = ThreadLocal.withInitial(() -> false);

    @Inject(method = "addItems", at = @At("HEAD"), cancellable = true)
    private void goldenTweaks$bottomToTopFill(ItemStack held, CallbackInfoReturnable<Integer> cir) {
        // Nested call made from fillLayer: return without cancelling, so the steambox's own
        // addItems does the actual insert.
        if (goldenTweaks$isProcessing.get()) return;

        SteamboxBlockEntity self = (SteamboxBlockEntity) (Object) this;
        Level level = self.getLevel();
        if (level == null || level.isClientSide) return;

        goldenTweaks$isProcessing.set(true);
        try {
            int remaining = held.getCount();
            int addedTotal = 0;

            // Index 0 is this block itself. A position without a steambox gives null and is
            // skipped rather than ending the loop, so layers need not touch.
            for (int i = 0; i < 16 && remaining > 0; i++) {
                SteamboxBlockEntity be = getLayer(self, i);
                if (be != null) {
                    int before = remaining;
                    remaining -= fillLayer(be, held, remaining);
                    addedTotal += (before - remaining);
                }
            }

            // Each layer gets a copy, so held is reduced only here, by the total. For example,
            // with 10 held, if layer 0 takes 4 and layer 1 takes 6, held shrinks by 10 to 0 and 10
            // is returned. Returning 0 when nothing fit still cancels the original method.
            if (addedTotal > 0) {
                held.shrink(addedTotal);
                cir.setReturnValue(addedTotal);
            } else {
                cir.setReturnValue(0);
            }
        } finally {
            goldenTweaks$isProcessing.set(false);
        }
    }

    @Unique
    private int fillLayer(SteamboxBlockEntity be, ItemStack held, int amount) {
        if (!be.canAcceptItem(held)) return 0;
        // The copy carries only what is still left to place, so a layer can never take more than
        // the remainder.
        ItemStack to = held.copy();
        to.setCount(amount);
        return be.addItems(to);
    }

    @Unique
    private SteamboxBlockEntity getLayer(SteamboxBlockEntity bottom, int index) {
        Level level = bottom.getLevel();
        if (level == null) return null;
        BlockPos pos = bottom.getBlockPos().above(index);
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof SteamboxBlockEntity steambox) return steambox;
        return null;
    }
}
