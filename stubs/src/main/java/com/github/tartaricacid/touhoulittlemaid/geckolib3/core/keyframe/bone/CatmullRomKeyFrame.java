// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone;

public class CatmullRomKeyFrame extends BoneKeyFrame {
    public final Vector3v left;
    public final Vector3v begin;
    public final Vector3v end;
    public final Vector3v right;
    public final Vector3v post;

    public CatmullRomKeyFrame(double start, double duration, Vector3v left, Vector3v begin, Vector3v end, Vector3v right, Vector3v post) {
        super(start, duration);
        this.left = left;
        this.begin = begin;
        this.end = end;
        this.right = right;
        this.post = post;
    }
}
