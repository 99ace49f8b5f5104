// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.skill;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

/** A player's abilities: learned skills, their experience, and the media loaded into the terminal. */
public class PlayerAbilityData {
    private final Set<String> learnedSkills = new HashSet<>();
    private final Set<String> loadedMedia = new HashSet<>();
    private final Map<String, Float> exp = new HashMap<>();
    /** How often this data was synced to its player. */
    public int syncs;

    public Set<String> getLearnedSkills() {
        return learnedSkills;
    }

    public Set<String> getLoadedMedia() {
        return loadedMedia;
    }

    public float getExp(String skill) {
        return exp.getOrDefault(skill, 0F);
    }

    public void addExp(String skill, float amount) {
        exp.merge(skill, amount, Float::sum);
    }

    public void syncTo(ServerPlayer player) {
        syncs++;
    }
}
