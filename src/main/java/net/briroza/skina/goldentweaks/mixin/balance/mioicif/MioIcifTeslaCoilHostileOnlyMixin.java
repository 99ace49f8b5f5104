/*
 * When the config flag is on, narrows the entity list that the tesla coil's performAttack gets
 * from Level.getEntitiesOfClass to entities implementing Enemy, so the coil only targets hostile
 * mobs. With the flag off, the original list passes through unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.miophas.singularity_iteration.common.blockentity.producer.mio_icif_tesla;

import java.util.List;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = mio_icif_tesla.class, remap = false)
public abstract class MioIcifTeslaCoilHostileOnlyMixin {
    @WrapOperation(
            method = "performAttack",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getEntitiesOfClass(Ljava/lang/Class;Lnet/minecraft/world/phys/AABB;)Ljava/util/List;")
    )
    private List<LivingEntity> gt$onlyAttackHostileMobs(
            Level level,
            Class<LivingEntity> entityClass,
            AABB area,
            Operation<List<LivingEntity>> original
    ) {
        // The original query always runs first, and the flag is checked on each call, so toggling
        // it takes effect on the next attack.
        List<LivingEntity> entities = original.call(level, entityClass, area);
        if (!GoldenTweaksCommonConfig.isMioIcifTeslaCoilHostileOnly()) {
            return entities;
        }

        // Produces a new unmodifiable list from which players, animals and other living entities
        // that do not implement Enemy are dropped.
        return entities.stream().filter(entity -> entity instanceof Enemy).toList();
    }
}
