/*
 * Wraps the constructor calls inside EasingType's three key frame builders for Catmull-Rom, linear
 * and transition frames. Each call's arguments, plus the original constructor, go to a matching
 * GTAnimationConstants method. Whatever frame that method returns is what the builder then uses.
 * require = 1 on each wrapper makes mixin application fail if the constructor call is missing from
 * its builder.
 */
package net.briroza.skina.goldentweaks.mixin.fix.touhoulittlemaid.geckolib3.core.keyframe.bone;

import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.CatmullRomKeyFrame;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.EasingType;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.LinearKeyFrame;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.TransitionKeyFrame;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.Vector3v;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.briroza.skina.goldentweaks.compat.touhoulittlemaid.GTAnimationConstants;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

// Routes key frame construction through GTAnimationConstants so frames can be reused.
@Mixin(value = EasingType.class, remap = false)
public interface EasingTypeMixin {
    @WrapOperation(method = "buildCatmullRomKeyFrame", at = @At(value = "NEW", target = "com/github/tartaricacid/touhoulittlemaid/geckolib3/core/keyframe/bone/CatmullRomKeyFrame"), require = 1)
    private static CatmullRomKeyFrame gt$reuseCatmull(double start, double duration, Vector3v left, Vector3v begin,
                                                      Vector3v end, Vector3v right, Vector3v post, Operation<CatmullRomKeyFrame> original) {
        // Start, duration and all five vectors are forwarded in constructor order. Passing
        // original lets the helper still build a fresh CatmullRomKeyFrame from exactly these
        // values.
        return GTAnimationConstants.reuseCatmull(start, duration, left, begin, end, right, post, original);
    }

    @WrapOperation(method = "buildLinearKeyFrame", at = @At(value = "NEW", target = "com/github/tartaricacid/touhoulittlemaid/geckolib3/core/keyframe/bone/LinearKeyFrame"), require = 1)
    private static LinearKeyFrame gt$reuseLinear(double start, double duration, Vector3v begin, Vector3v end,
                                                 Vector3v post, Operation<LinearKeyFrame> original) {
        // This follows the same pattern for linear frames, which take begin, end and post vectors
        // but no left or right neighbour.
        return GTAnimationConstants.reuseLinear(start, duration, begin, end, post, original);
    }

    @WrapOperation(method = "buildTransitionKeyFrame", at = @At(value = "NEW", target = "com/github/tartaricacid/touhoulittlemaid/geckolib3/core/keyframe/bone/TransitionKeyFrame"), require = 1)
    private static TransitionKeyFrame gt$reuseTransition(double duration, Vector3v begin, Vector3v post,
                                                         Operation<TransitionKeyFrame> original) {
        // Transition frames are built without a start time, so only duration, begin and post are
        // forwarded with the constructor.
        return GTAnimationConstants.reuseTransition(duration, begin, post, original);
    }
}
