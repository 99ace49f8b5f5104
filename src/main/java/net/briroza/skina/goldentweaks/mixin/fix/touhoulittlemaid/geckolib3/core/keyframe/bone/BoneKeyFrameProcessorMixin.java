/*
 * Intercepts the array that BoneKeyFrameProcessor.process passes to ReferenceArrayList.wrap. When
 * that array holds bone key frames, GTAnimationConstants may substitute a shared array for it.
 */
package net.briroza.skina.goldentweaks.mixin.fix.touhoulittlemaid.geckolib3.core.keyframe.bone;

import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.BoneKeyFrame;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone.BoneKeyFrameProcessor;

import net.briroza.skina.goldentweaks.compat.touhoulittlemaid.GTAnimationConstants;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

// Shares empty key frame arrays.
@Mixin(value = BoneKeyFrameProcessor.class, remap = false)
public abstract class BoneKeyFrameProcessorMixin {
    @ModifyArg(method = "process", at = @At(value = "INVOKE", target = "Lit/unimi/dsi/fastutil/objects/ReferenceArrayList;wrap([Ljava/lang/Object;)Lit/unimi/dsi/fastutil/objects/ReferenceArrayList;"), index = 0)
    private static Object[] gt$shareEmptyFrames(Object[] frames) {
        // Only arrays whose runtime type is BoneKeyFrame[] reach reuseEmptyFrames. Any other
        // Object[], including a plain Object[] that happens to contain frames, goes to wrap
        // unchanged.
        return frames instanceof BoneKeyFrame[] keyFrames
                ? GTAnimationConstants.reuseEmptyFrames(keyFrames)
                : frames;
    }
}
