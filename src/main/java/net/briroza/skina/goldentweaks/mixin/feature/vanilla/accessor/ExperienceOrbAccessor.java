package net.briroza.skina.goldentweaks.mixin.feature.vanilla.accessor;

import net.minecraft.world.entity.ExperienceOrb;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(ExperienceOrb.class)
public interface ExperienceOrbAccessor {
    /**
     * Read-only access to ExperienceOrb's private count, the number of orbs merged into it.
     */
    @Accessor("count")
    int goldentweaks$getCount();
}
