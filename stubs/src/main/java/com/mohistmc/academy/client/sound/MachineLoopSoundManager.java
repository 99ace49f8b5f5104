// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.client.sound;

import com.mohistmc.academy.world.AcademySounds;
import com.mohistmc.academy.world.block.entity.ImagFusorBlockEntity;
import com.mohistmc.academy.world.block.entity.MetalFomerBlockEntity;

import net.minecraft.sounds.SoundEvent;

public final class MachineLoopSoundManager {
    /** The loop sound the last machine update kept playing. */
    public static SoundEvent playing;

    private MachineLoopSoundManager() {
    }

    public static void tickMetalFormer(MetalFomerBlockEntity blockEntity) {
        playing = AcademySounds.MACHINE_LOOP.value();
    }

    public static void tickImagFusor(ImagFusorBlockEntity blockEntity) {
        playing = AcademySounds.MACHINE_LOOP.value();
    }
}
