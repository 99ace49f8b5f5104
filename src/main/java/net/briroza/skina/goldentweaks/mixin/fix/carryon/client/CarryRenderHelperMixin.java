/*
 * Replaces the call to CarryOnData.getEntity(Level) inside
 * CarryRenderHelper.getRenderEntity(Player) with CarryOnCarriedEntityCache.entity, passing the
 * same carry data and level, so the render helper uses whatever entity that cache returns instead
 * of calling getEntity directly.
 */
package net.briroza.skina.goldentweaks.mixin.fix.carryon.client;

import net.briroza.skina.goldentweaks.compat.carryon.client.CarryOnCarriedEntityCache;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import tschipp.carryon.client.render.CarryRenderHelper;
import tschipp.carryon.common.carry.CarryOnData;

@Mixin(value = CarryRenderHelper.class, remap = false)
public class CarryRenderHelperMixin {

    @Redirect(
            method = "getRenderEntity(Lnet/minecraft/world/entity/player/Player;)Lnet/minecraft/world/entity/Entity;",
            at = @At(
                    value = "INVOKE",
                    target = "Ltschipp/carryon/common/carry/CarryOnData;getEntity(Lnet/minecraft/world/level/Level;)Lnet/minecraft/world/entity/Entity;"
            ),
            remap = false
    )
    private static Entity gt$stableCarriedEntity(CarryOnData carryData, Level level) {
        // No ordinal is set, so every getEntity call in that method goes through the cache.
        return CarryOnCarriedEntityCache.entity(carryData, level);
    }
}
