package net.briroza.skina.goldentweaks.mixin.feature.thaumcraft;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTGolemSimplify;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.common.entities.ai.GolemHarvestGoal;
import thaumcraft.common.entities.golem.ThaumcraftGolemEntity;

/**
 * Lets simplified golems harvest without walking to the work.
 *
 * <ul>
 *   <li>{@code withinHarvestReach} always answers {@code true}, so the
 *       golem harvests wherever it happens to be.</li>
 *   <li>{@code workStandPosition} answers the golem's current position,
 *       so no walk to a stand position is needed.</li>
 * </ul>
 *
 * <p>Both are gated on {@link GTGolemSimplify#appliesTo}; other golems
 * keep their normal behaviour.
 */
@Mixin(value = GolemHarvestGoal.class, remap = false)
public abstract class GolemHarvestGoalMixin {

    /**
     * The goal's golem field is shadowed so each call is gated on that golem alone.
     */
    @Shadow
    @Final
    private ThaumcraftGolemEntity golem;

    /**
     * Reach is accepted for any position, so target distance never stops a harvest.
     */
    @Inject(method = "withinHarvestReach", at = @At("HEAD"), cancellable = true)
    private void gt$harvestAtRange(BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        if (GTGolemSimplify.appliesTo(golem)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Returning the current position means the goal finds nothing to walk to, matching the
     * moveToward hook that blocks movement.
     */
    @Inject(method = "workStandPosition", at = @At("HEAD"), cancellable = true)
    private void gt$skipStandPosition(BlockPos target, CallbackInfoReturnable<BlockPos> cir) {
        if (GTGolemSimplify.appliesTo(golem)) {
            // The golem already stands where it should work.
            cir.setReturnValue(golem.blockPosition());
        }
    }
}
