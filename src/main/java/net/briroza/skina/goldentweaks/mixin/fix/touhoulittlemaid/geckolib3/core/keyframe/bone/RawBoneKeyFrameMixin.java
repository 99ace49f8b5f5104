/*
 * Wraps object creation in RawBoneKeyFrame so that DoubleValue constants built in getValue and
 * Vector3v instances built in init go through GTAnimationConstants. Each helper receives the
 * constructor arguments and the original constructor, and returns the instance to use.
 */
package net.briroza.skina.goldentweaks.mixin.fix.touhoulittlemaid.geckolib3.core.keyframe.bone;

import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.RawBoneKeyFrame;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.Vector3v;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.value.DoubleValue;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.value.IValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.briroza.skina.goldentweaks.compat.touhoulittlemaid.GTAnimationConstants;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

// Shares DoubleValue and Vector3v instances.
@Mixin(value = RawBoneKeyFrame.class, remap = false)
public abstract class RawBoneKeyFrameMixin {
    /**
     * require = 2 expects two DoubleValue constructions in getValue and fails mixin application if
     * fewer are wrapped. Both constructions route to the same reuse helper.
     */
    @WrapOperation(method = "getValue", at = @At(value = "NEW", target = "com/github/tartaricacid/touhoulittlemaid/geckolib3/core/molang/value/DoubleValue"), require = 2)
    private DoubleValue gt$reuseConstant(double value, Operation<DoubleValue> original) {
        return GTAnimationConstants.reuse(value, original);
    }

    /**
     * init contains two Vector3v constructions, and both are wrapped. The three axis values are
     * forwarded as IValue exactly as received.
     */
    @WrapOperation(method = "init", at = @At(value = "NEW", target = "com/github/tartaricacid/touhoulittlemaid/geckolib3/core/keyframe/bone/Vector3v"), require = 2)
    private Vector3v gt$reuseVector(IValue x, IValue y, IValue z, Operation<Vector3v> original) {
        return GTAnimationConstants.reuseVector(x, y, z, original);
    }
}
