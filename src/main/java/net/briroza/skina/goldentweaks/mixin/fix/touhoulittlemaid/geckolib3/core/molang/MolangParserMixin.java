/*
 * Wraps each DoubleValue construction inside MolangParser.getConstant and passes the value to
 * GTAnimationConstants.reuse. That is the same helper RawBoneKeyFrameMixin uses, so parsed
 * constants and raw key frame constants go through one point.
 */
package net.briroza.skina.goldentweaks.mixin.fix.touhoulittlemaid.geckolib3.core.molang;

import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.MolangParser;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.value.DoubleValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.briroza.skina.goldentweaks.compat.touhoulittlemaid.GTAnimationConstants;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

// Shares DoubleValue instances.
@Mixin(value = MolangParser.class, remap = false)
public abstract class MolangParserMixin {
    @WrapOperation(method = "getConstant", at = @At(value = "NEW", target = "com/github/tartaricacid/touhoulittlemaid/geckolib3/core/molang/value/DoubleValue"))
    private DoubleValue gt$reuseConstant(double value, Operation<DoubleValue> original) {
        // The original constructor is passed along so the helper can still build a DoubleValue for
        // the given value.
        return GTAnimationConstants.reuse(value, original);
    }
}
