// Stand-in for Mojang's Blaze3D (com.mojang.blaze3d), written from the mod's callers.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void pushPose() {
        poses.push(new Matrix4f(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(float x, float y, float z) {
        poses.peek().translate(x, y, z);
    }

    public Matrix4f pose() {
        return poses.peek();
    }
}
