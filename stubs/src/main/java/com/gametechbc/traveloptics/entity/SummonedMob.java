// Stand-in for TravelOptics, written from the mod's callers: one of its summons.
package com.gametechbc.traveloptics.entity;

import io.redspace.ironsspellbooks.entity.mobs.IMagicSummon;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class SummonedMob extends Mob implements IMagicSummon {
    private Entity summoner;

    public SummonedMob(Level level) {
        super(level);
    }

    @Override
    public Entity getSummoner() {
        return summoner;
    }

    public void setSummoner(Entity summoner) {
        this.summoner = summoner;
    }
}
