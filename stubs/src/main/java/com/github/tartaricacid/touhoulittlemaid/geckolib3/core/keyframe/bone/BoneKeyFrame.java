// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone;

public abstract class BoneKeyFrame {
    public final double start;
    public final double duration;

    protected BoneKeyFrame(double start, double duration) {
        this.start = start;
        this.duration = duration;
    }
}
