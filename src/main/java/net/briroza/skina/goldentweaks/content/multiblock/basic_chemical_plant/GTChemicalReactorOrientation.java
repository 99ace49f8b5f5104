/*
 * Converts a forwards direction and a quarter-turn roll into up and right directions, and maps
 * pattern cells to world positions. Every direction is derived from baseUp plus repeated cross
 * products, so up, roll and right all share one handedness. cell places a pattern cell relative to
 * an anchor. frontTopLeft walks back from the master to the corner using the same right-and-mirror
 * rule.
 */
package net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;

/**
 * Pure orientation math for the structure: a forwards direction and the spin ({@code roll})
 * about it.
 */
public final class GTChemicalReactorOrientation {
    /** How many quarter turns make up a full spin. */
    public static final int QUARTER_TURNS = 4;

    private GTChemicalReactorOrientation() {}

    /**
     * The baseline up for {@code facing}, used before any roll is applied: {@link Direction#UP} for
     * horizontal facings, south when facing up and north when facing down.
     */
    public static Direction baseUp(Direction facing) {
        // UP and DOWN can't use UP as their baseline, because it would lie on the front axis. They
        // use south and north instead.
        return switch (facing) {
            case UP -> Direction.SOUTH;
            case DOWN -> Direction.NORTH;
            default -> Direction.UP;
        };
    }

    /** The up direction for {@code forwards} after spinning the baseline about the front axis. */
    public static Direction up(Direction forwards, int roll) {
        Direction candidate = baseUp(forwards);
        // Each cross product with forwards turns the candidate a quarter turn about the front
        // axis, and -roll mod 4 sets how many turns to make. Facing north with roll 1 gives three
        // turns, UP to EAST to DOWN to WEST, so up is WEST. Roll 3 gives one turn, so up is EAST.
        for (int i = 0, turns = Math.floorMod(-roll, QUARTER_TURNS); i < turns; i++) {
            candidate = cross(forwards, candidate);
        }
        return candidate;
    }

    /** The spin step whose {@link #up} equals {@code upDirection}; falls back to 0. */
    public static int roll(Direction forwards, Direction upDirection) {
        // Tries the rolls 0 to 3 in order and returns the first whose up matches. An up on the
        // front axis matches none of them, so it yields 0.
        for (int roll = 0; roll < QUARTER_TURNS; roll++) {
            if (up(forwards, roll) == upDirection) return roll;
        }
        return 0;
    }

    /** {@code upDirection} is a valid up for {@code forwards}: perpendicular (not the same axis). */
    public static boolean isValidUp(Direction forwards, Direction upDirection) {
        return upDirection.getAxis() != forwards.getAxis();
    }

    /** Cross product {@code a × b}, or {@code a} when it isn't a direction. */
    public static Direction cross(Direction a, Direction b) {
        // Builds unit vectors from the step values. Two perpendicular directions give another unit
        // axis vector. Parallel ones give zero, which fromDelta can't map, so it returns null.
        Vec3i product = new Vec3i(a.getStepX(), a.getStepY(), a.getStepZ())
                .cross(new Vec3i(b.getStepX(), b.getStepY(), b.getStepZ()));
        Direction result = Direction.fromDelta(product.getX(), product.getY(), product.getZ());
        return result != null ? result : a;
    }

    /** The right-hand direction for {@code forwards} with {@code up} above it. */
    public static Direction right(Direction forwards, Direction upDirection) {
        // Facing north with up UP gives EAST. When up shares the forwards axis, the zero product
        // makes this return forwards itself.
        return cross(forwards, upDirection);
    }

    /** The opposite of {@code forwards}. */
    public static Direction patternForwards(Direction forwards) {
        return forwards.getOpposite();
    }

    /**
     * The world position of a pattern cell relative to {@code anchor}. Columns run to the right
     * (to the left when mirrored), layers count up to the top one and rows count towards the front.
     */
    public static BlockPos cell(BlockPos anchor, Direction forwards, Direction up,
                                boolean isMirror, int height, int depth,
                                int column, int layer, int row) {
        Direction right = right(forwards, up);
        // Mirroring flips only the column direction; up and depth keep their sense.
        if (isMirror) right = right.getOpposite();
        // With height 3, layer 2 sits level with the anchor and layer 0 two blocks below it. With
        // depth 3, row 2 is at the anchor's depth and row 0 is two blocks along forwards.
        int upRelative = height - 1 - layer;
        int depthRelative = depth - 1 - row;
        return anchor.relative(right, column)
                .relative(up, -upRelative)
                .relative(forwards, depthRelative);
    }

    /**
     * Recover the pattern's front-top-left corner from the master position and its offsets.
     */
    public static BlockPos frontTopLeft(BlockPos masterPos, Direction forwards, Direction up,
                                        boolean isMirror, int masterSideOffset,
                                        int masterUpOffset, int masterDepthOffset) {
        Direction right = right(forwards, up);
        if (isMirror) right = right.getOpposite();
        // Moves the side offset against right, the up offset upwards and the depth offset against
        // forwards. It uses the same mirrored right as cell.
        return masterPos.relative(right, -masterSideOffset)
                .relative(up, masterUpOffset)
                .relative(forwards, -masterDepthOffset);
    }
}
