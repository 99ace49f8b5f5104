/*
 * Mixin accessor that lets other code read an entity's protected level field through a generated
 * getter, by casting the entity to this interface.
 */
package net.briroza.skina.goldentweaks.mixin.feature.alshanex_familiars.accessor;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Expose {@code Entity.level}.
 */
@Mixin(Entity.class)
public interface EntityAccessor {
    @Accessor("level")
    Level goldentweaks$getLevel();
}
