// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A mob that walks by its navigation; its AI steps each server tick. */
public class PathfinderMob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();

    public PathfinderMob(Level level) {
        super(level);
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(getX()), (int) Math.floor(getY()), (int) Math.floor(getZ()));
    }

    public double distanceToSqr(Vec3 pos) {
        return new Vec3(getX(), getY(), getZ()).distanceToSqr(pos);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    /** One server tick of the mob's AI. */
    public void aiStep() {
        tickCount++;
        customServerAiStep();
    }

    protected void customServerAiStep() {
    }
}
