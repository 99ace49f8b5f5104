// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.world;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Academy's sounds, bound once its register has run. */
public final class AcademySounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, "academy");
    public static final DeferredHolder<SoundEvent, SoundEvent> ENTITY_FLIPCOIN = register("entity.flipcoin");
    public static final DeferredHolder<SoundEvent, SoundEvent> EM_RAILGUN = register("em.railgun");
    public static final DeferredHolder<SoundEvent, SoundEvent> MACHINE_LOOP = register("machine.loop");

    /** The last sound played through playSound. */
    public static SoundEvent lastPlayed;

    private AcademySounds() {
    }

    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return SOUNDS.register(name, id -> new SoundEvent(id));
    }

    public static void playSound(ServerLevel level, double x, double y, double z, DeferredHolder<SoundEvent, SoundEvent> sound,
            SoundSource source, float volume, float pitch) {
        lastPlayed = sound.value();
    }
}
