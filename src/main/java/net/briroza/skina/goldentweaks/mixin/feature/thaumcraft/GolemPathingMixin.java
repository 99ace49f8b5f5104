/*
 * Cancels golem path movement at its start for golems that GTGolemSimplify.appliesTo accepts, so
 * moveToward reports false without moving; for every other golem the original method runs.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thaumcraft;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTGolemSimplify;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.common.entities.golem.ThaumcraftGolemEntity;

/**
 * Turns a "Workers without Moving" golem's pathing into a no-op.
 *
 * moveToward(BlockPos) returns false at once for golems the simplify feature applies
 * to, so they do their work in place. GolemPathing instances of other golems are
 * unaffected.
 */
@Mixin(targets = "thaumcraft.common.entities.golem.GolemPathing", remap = false)
public abstract class GolemPathingMixin {

    /**
     * The golem this pathing instance belongs to, read from the target class; it decides whether
     * the shortcut applies.
     */
    @Shadow @Final private ThaumcraftGolemEntity golem;

    @Inject(method = "moveToward", at = @At("HEAD"), cancellable = true)
    private void gt$workWithoutMoving(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        // When appliesTo is false nothing is set, so the original moveToward continues.
        if (GTGolemSimplify.appliesTo(golem)) {
            cir.setReturnValue(false);
        }
    }
}
