// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.keyframe.bone;

import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.value.DoubleValue;
import com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.value.IValue;

/** A keyframe as read from the model file: numbers, or numeric strings, per axis. */
public class RawBoneKeyFrame {
    public Vector3v pre;
    public Vector3v post;

    public IValue getValue(Object raw) {
        if (raw instanceof Number number) {
            return new DoubleValue(number.doubleValue());
        }
        return new DoubleValue(Double.parseDouble(raw.toString()));
    }

    public void init(Object[] pre, Object[] post) {
        this.pre = new Vector3v(getValue(pre[0]), getValue(pre[1]), getValue(pre[2]));
        this.post = new Vector3v(getValue(post[0]), getValue(post[1]), getValue(post[2]));
    }
}
