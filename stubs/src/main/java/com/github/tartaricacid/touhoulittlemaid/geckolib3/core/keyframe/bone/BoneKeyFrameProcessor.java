// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone;

import java.util.List;

import it.unimi.dsi.fastutil.objects.ReferenceArrayList;

public final class BoneKeyFrameProcessor {
    private BoneKeyFrameProcessor() {
    }

    /** A bone's keyframes, in a list backed by their array. */
    public static ReferenceArrayList<BoneKeyFrame> process(List<BoneKeyFrame> frames) {
        return ReferenceArrayList.wrap(frames.toArray(new BoneKeyFrame[0]));
    }
}
