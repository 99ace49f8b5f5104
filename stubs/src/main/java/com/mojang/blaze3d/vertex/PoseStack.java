// Stand-in for Mojang's blaze3d (com.mojang.blaze3d), written from the mod's callers.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of translations and scales; only the offsets and scale are kept. */
public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] pose = {0, 0, 0, 1, 1, 1};

    public void pushPose() {
        stack.push(pose.clone());
    }

    public void popPose() {
        pose = stack.pop();
    }

    /** Pushes not yet popped. */
    public int depth() {
        return stack.size();
    }

    public void translate(float x, float y, float z) {
        pose[0] += x * pose[3];
        pose[1] += y * pose[4];
        pose[2] += z * pose[5];
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        pose[3] *= x;
        pose[4] *= y;
        pose[5] *= z;
    }

    /** The current offset along x, y and z. */
    public float[] offset() {
        return new float[] {pose[0], pose[1], pose[2]};
    }
}
