// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone;

public interface EasingType {
    static CatmullRomKeyFrame buildCatmullRomKeyFrame(double start, double duration, Vector3v left, Vector3v begin, Vector3v end,
            Vector3v right, Vector3v post) {
        return new CatmullRomKeyFrame(start, duration, left, begin, end, right, post);
    }

    static LinearKeyFrame buildLinearKeyFrame(double start, double duration, Vector3v begin, Vector3v end, Vector3v post) {
        return new LinearKeyFrame(start, duration, begin, end, post);
    }

    static TransitionKeyFrame buildTransitionKeyFrame(double duration, Vector3v begin, Vector3v post) {
        return new TransitionKeyFrame(duration, begin, post);
    }
}
