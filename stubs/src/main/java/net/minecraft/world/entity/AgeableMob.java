// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;

public class AgeableMob extends Entity {
    protected int age;

    public AgeableMob(Level level) {
        super(level);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isBaby() {
        return getAge() < 0;
    }

    /** A baby grows up one tick per step; an adult's breeding cooldown counts down to 0. */
    public void aiStep() {
        if (this.age < 0) {
            this.setAge(this.age + 1);
        } else if (this.age > 0) {
            this.setAge(this.age - 1);
        }
    }

    public void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Age", getAge());
    }

    public void readAdditionalSaveData(CompoundTag tag) {
        setAge(tag.getInt("Age"));
    }
}
