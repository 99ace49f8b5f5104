// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone;

public class TransitionKeyFrame extends BoneKeyFrame {
    public final Vector3v begin;
    public final Vector3v post;

    public TransitionKeyFrame(double duration, Vector3v begin, Vector3v post) {
        super(0, duration);
        this.begin = begin;
        this.post = post;
    }
}
