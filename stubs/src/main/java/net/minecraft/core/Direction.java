// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

import java.util.Locale;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.VarInt;
import net.minecraft.network.codec.StreamCodec;

/** The six block faces, with their unit steps. */
public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    public static final StreamCodec<ByteBuf, Direction> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public Direction decode(ByteBuf buffer) {
            // An id outside 0 to 5 throws here; Minecraft's codec wraps it round to a face.
            return values()[VarInt.read(buffer)];
        }

        @Override
        public void encode(ByteBuf buffer, Direction direction) {
            VarInt.write(buffer, direction.ordinal());
        }
    };

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getStepX() {
        return stepX;
    }

    public int getStepY() {
        return stepY;
    }

    public int getStepZ() {
        return stepZ;
    }

    public Vec3i getNormal() {
        return new Vec3i(stepX, stepY, stepZ);
    }

    public Direction getOpposite() {
        return fromDelta(-stepX, -stepY, -stepZ);
    }

    public Axis getAxis() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The face with this unit step, or null when the step is not one. */
    public static Direction fromDelta(int x, int y, int z) {
        for (Direction direction : values()) {
            if (direction.stepX == x && direction.stepY == y && direction.stepZ == z) {
                return direction;
            }
        }
        return null;
    }

    public enum Axis {
        X,
        Y,
        Z;

        public boolean isVertical() {
            return this == Y;
        }

        public boolean isHorizontal() {
            return this != Y;
        }
    }
}
