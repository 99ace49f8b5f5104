// Stand-in for Iron's Spells 'n Spellbooks, written from the mod's callers.
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.Entity;

public interface IMagicSummon {
    Entity getSummoner();
}
