// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.VarInt;
import net.minecraft.network.codec.StreamCodec;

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

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }
}
