package net.briroza.skina.goldentweaks.mixin.feature.thaumcraft;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTGolemSimplify;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.common.entities.ai.GolemReturnHomeGoal;
import thaumcraft.common.entities.golem.ThaumcraftGolemEntity;

/**
 * Never walk back to the anchor.
 *
 * <p>For simplified golems {@code GolemReturnHomeGoal} is never allowed to
 * start. {@code customServerAiStep} instead snaps an idle golem back home
 * via {@link GTGolemSimplify#homeSnapTarget}.
 */
@Mixin(value = GolemReturnHomeGoal.class, remap = false)
public abstract class GolemReturnHomeGoalMixin {

    /**
     * Shadowed so the gate reads the golem that owns this goal.
     */
    @Shadow
    @Final
    private ThaumcraftGolemEntity golem;

    /**
     * Returning false keeps the goal from ever starting, so the golem never paths home; the home
     * snap takes its place.
     */
    @Inject(method = "canUse", at = @At("HEAD"), cancellable = true)
    private void gt$skipWalkHome(CallbackInfoReturnable<Boolean> cir) {
        if (GTGolemSimplify.appliesTo(golem)) {
            cir.setReturnValue(false);
        }
    }
}
