/*
 * Two accessors expose Thermal's private right-facing drawable arrays, and two return-value hooks
 * on the lookup methods substitute element 0 of the opposite array. No state is stored here.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thermal;

import cofh.thermal.lib.compat.jei.Drawables;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.llamalad7.mixinextras.sugar.Local;

import mezz.jei.api.gui.drawable.IDrawableStatic;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;

/** For index 1, swaps the right-facing progress drawables returned by getProgress and getProgressFill. */
@Mixin(value = Drawables.class, remap = false)
public abstract class DrawablesMixin {

    /**
     * Mixin generates this getter for the private progressRight field; only the getProgressFill
     * hook reads it.
     */
    @Accessor("progressRight")
    protected abstract IDrawableStatic[] gt$progressRight();

    @Accessor("progressRightFill")
    protected abstract IDrawableStatic[] gt$progressRightFill();

    @ModifyReturnValue(method = "getProgress", at = @At("RETURN"))
    private IDrawableStatic gt$fluidProgressFill(
            IDrawableStatic original, @Local(argsOnly = true) int index) {
        // Example: getProgress(1) yields progressRightFill[0], while index 0 or any other index
        // keeps Thermal's own result. Element 0 must exist.
        return index == 1 ? gt$progressRightFill()[0] : original;
    }

    @ModifyReturnValue(method = "getProgressFill", at = @At("RETURN"))
    private IDrawableStatic gt$fluidProgressBackground(
            IDrawableStatic original, @Local(argsOnly = true) int index) {
        // The mirror of the hook above: index 1 gets the unfilled right-facing drawable.
        return index == 1 ? gt$progressRight()[0] : original;
    }
}
