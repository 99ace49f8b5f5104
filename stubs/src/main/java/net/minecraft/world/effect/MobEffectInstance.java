// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
    public Holder<MobEffect> getEffect() {
        return effect;
    }
}
