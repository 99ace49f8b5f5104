// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.client.sound;

import com.mohistmc.academy.world.AcademySounds;

import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class AbilityLoopSoundManager {
    /** The loop sound the last tick kept playing. */
    public static SoundEvent playing;

    private AbilityLoopSoundManager() {
    }

    public static void tick(ClientTickEvent.Post event) {
        playing = AcademySounds.EM_RAILGUN.value();
    }
}
