/*
 * After every server AI step of a Thaumcraft golem, teleports the golem to the block that
 * GTGolemSimplify.homeSnapTarget returns and stops its navigation, but only while navigation
 * reports done.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thaumcraft;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTGolemSimplify;
import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import thaumcraft.common.entities.golem.ThaumcraftGolemEntity;

/**
 * Snaps a "Workers without Moving" golem back onto its target spot once its
 * navigation is done: it is teleported to GTGolemSimplify.homeSnapTarget and its
 * navigation is stopped. Counters navigation drift.
 *
 * While the golem is walking (path not finished) it is left alone.
 */
@Mixin(value = ThaumcraftGolemEntity.class, remap = false)
public abstract class ThaumcraftGolemEntityMixin {

    /**
     * Injected at TAIL so the golem's own AI step, which may start a new path, has already run in
     * this tick.
     */
    @Inject(method = "customServerAiStep", at = @At("TAIL"))
    private void gt$snapBackHome(CallbackInfo ci) {
        ThaumcraftGolemEntity golem = (ThaumcraftGolemEntity) (Object) this;

        // Only once the current navigation is done — while walking a path, don't interfere.
        if (!golem.getNavigation().isDone()) return;

        BlockPos home = GTGolemSimplify.homeSnapTarget(golem);
        if (home == null) return; // no snap target

        // Block corner + 0.5 = centre of that block's column.
        double x = home.getX() + 0.5D;
        // Y is used as is, so the golem stands on the bottom face of the target block; for example
        // home (3, 64, -2) gives (3.5, 64.0, -1.5).
        double y = home.getY();
        double z = home.getZ() + 0.5D;

        golem.teleportTo(x, y, z);
        golem.getNavigation().stop();
    }
}
