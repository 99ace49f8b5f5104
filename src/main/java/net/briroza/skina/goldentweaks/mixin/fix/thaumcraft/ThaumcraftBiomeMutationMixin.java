/*
 * Hooks the start of ThaumcraftBiomeMutation.setColumn to stop columns turning into tainted land
 * when the taint-spread switch is on. Calls that GTTaintConversionGuard marks as node conversions
 * are let through regardless.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTTaintConversionGuard;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.common.worldgen.TCBiomes;
import thaumcraft.common.worldgen.ThaumcraftBiomeMutation;

@Mixin(value = ThaumcraftBiomeMutation.class, remap = false)
public class ThaumcraftBiomeMutationMixin {

    @Inject(
            method = "setColumn(Lnet/minecraft/server/level/ServerLevel;IILnet/minecraft/resources/ResourceKey;)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void gt$disableTaintSpread(
            final ServerLevel level,
            final int x,
            final int z,
            final ResourceKey<Biome> biome,
            final CallbackInfoReturnable<Boolean> cir
    ) {
        // Checked first, so a tainted node's own conversion bypasses the taint-spread setting.
        if (GTTaintConversionGuard.isNodeConversion()) return;
        if (!GoldenTweaksCommonConfig.isTaintSpreadDisabled()) return;
        // Only the tainted-land biome is blocked; returning false cancels setColumn before it
        // changes anything, and other biomes proceed.
        if (TCBiomes.TAINTED_LAND.equals(biome)) cir.setReturnValue(false);
    }
}
