// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone;

public class LinearKeyFrame extends BoneKeyFrame {
    public final Vector3v begin;
    public final Vector3v end;
    public final Vector3v post;

    public LinearKeyFrame(double start, double duration, Vector3v begin, Vector3v end, Vector3v post) {
        super(start, duration);
        this.begin = begin;
        this.end = end;
        this.post = post;
    }
}
