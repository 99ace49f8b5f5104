// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.content.contraptions;

import net.createmod.catnip.data.Couple;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ContraptionHandlerClient {
    /**
     * The reach is fixed at 5 blocks here, while Create takes it from the player's block
     * interaction range.
     */
    private static final double REACH = 5;

    /** The player's eye and the point their reach ends at. */
    public static Couple<Vec3> getRayInputs(LocalPlayer player) {
        Vec3 origin = player.getEyePosition(1);
        return Couple.create(origin, origin.add(player.getLookAngle().scale(REACH)));
    }

    /** The nearest block of the contraption the ray hits, in contraption-local space, or null. */
    public static BlockHitResult rayTraceContraption(Vec3 origin, Vec3 target, AbstractContraptionEntity entity) {
        Vec3 start = entity.toLocalVector(origin, 1);
        Vec3 ray = entity.toLocalVector(target, 1).subtract(start);
        BlockHitResult best = null;
        double bestT = Double.MAX_VALUE;
        for (BlockPos pos : entity.getContraption().getBlocks().keySet()) {
            // Every block is tested as a full cube in unrotated local space, while Create's own
            // trace follows the contraption's rotation and each block's shape.
            double[] min = {pos.getX(), pos.getY(), pos.getZ()};
            double[] from = {start.x, start.y, start.z};
            double[] dir = {ray.x, ray.y, ray.z};
            double near = 0;
            double far = 1;
            int axis = -1;
            boolean hit = true;
            for (int a = 0; a < 3 && hit; a++) {
                if (Math.abs(dir[a]) < 1.0E-9) {
                    hit = from[a] >= min[a] && from[a] <= min[a] + 1;
                    continue;
                }
                double t1 = (min[a] - from[a]) / dir[a];
                double t2 = (min[a] + 1 - from[a]) / dir[a];
                if (Math.min(t1, t2) > near) {
                    near = Math.min(t1, t2);
                    axis = a;
                }
                far = Math.min(far, Math.max(t1, t2));
                hit = near <= far;
            }
            if (hit && axis >= 0 && near < bestT) {
                bestT = near;
                Direction face = switch (axis) {
                    case 0 -> dir[0] > 0 ? Direction.WEST : Direction.EAST;
                    case 1 -> dir[1] > 0 ? Direction.DOWN : Direction.UP;
                    default -> dir[2] > 0 ? Direction.NORTH : Direction.SOUTH;
                };
                best = new BlockHitResult(start.add(ray.scale(near)), face, pos, false);
            }
        }
        return best;
    }
}
