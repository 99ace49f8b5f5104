// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent GENERIC_EAT = new SoundEvent(ResourceLocation.withDefaultNamespace("entity.generic.eat"));

    private SoundEvents() {
    }
}
