// Stand-in for Familiars Lib, written from the mod's callers.
package net.alshanex.familiarslib.entity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AbstractSpellCastingPet extends Mob {
    private LivingEntity summoner;

    protected AbstractSpellCastingPet(Level level) {
        super(level);
    }

    public LivingEntity getSummoner() {
        return summoner;
    }

    public void setSummoner(LivingEntity summoner) {
        this.summoner = summoner;
    }
}
