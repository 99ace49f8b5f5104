// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RailgunBeamEntity extends Entity {
    private Vec3 start = Vec3.ZERO;
    private Vec3 direction = Vec3.ZERO;
    private double length;

    public RailgunBeamEntity(EntityType<? extends RailgunBeamEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public void setBeam(Vec3 start, Vec3 direction, double length) {
        this.start = start;
        this.direction = direction;
        this.length = length;
    }

    public Vec3 getStart() {
        return start;
    }

    public Vec3 getDirection() {
        return direction;
    }

    public double getLength() {
        return length;
    }
}
