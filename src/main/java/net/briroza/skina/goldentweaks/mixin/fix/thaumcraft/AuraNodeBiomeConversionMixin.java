/*
 * Redirects the biome-column change that Thaumcraft aura nodes make in three node handlers, so
 * each handler's change can be turned off by its own common-config switch. When a switch is on,
 * the redirect skips setColumn and reports false as its result. The tainted-node redirect also
 * brackets the call with GTTaintConversionGuard. The setColumn hook in
 * ThaumcraftBiomeMutationMixin reads that guard and lets node-driven taint through even when taint
 * spread is disabled.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTTaintConversionGuard;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import thaumcraft.common.blockentities.AuraNodeBlockEntity;
import thaumcraft.common.worldgen.ThaumcraftBiomeMutation;

@Mixin(value = AuraNodeBlockEntity.class, remap = false)
public class AuraNodeBiomeConversionMixin {

    /**
     * Targets the setColumn call in handlePureNode.
     */
    @Redirect(
            method = "handlePureNode",
            at = @At(
                    value = "INVOKE",
                    target = "Lthaumcraft/common/worldgen/ThaumcraftBiomeMutation;setColumn(Lnet/minecraft/server/level/ServerLevel;IILnet/minecraft/resources/ResourceKey;)Z"
            )
    )
    private boolean gt$pureNodeBiomeConversion(
            final ServerLevel level,
            final int x,
            final int z,
            final ResourceKey<Biome> biome
    ) {
        // The switch is checked each time a column would change.
        if (GoldenTweaksCommonConfig.isPureNodeBiomeConversionDisabled()) return false;
        // With the switch off, the original static call runs with the same arguments.
        return ThaumcraftBiomeMutation.setColumn(level, x, z, biome);
    }

    @Redirect(
            method = "handleDarkNode",
            at = @At(
                    value = "INVOKE",
                    target = "Lthaumcraft/common/worldgen/ThaumcraftBiomeMutation;setColumn(Lnet/minecraft/server/level/ServerLevel;IILnet/minecraft/resources/ResourceKey;)Z"
            )
    )
    private boolean gt$sinisterNodeBiomeConversion(
            final ServerLevel level,
            final int x,
            final int z,
            final ResourceKey<Biome> biome
    ) {
        // Same pattern for handleDarkNode, under the sinister-node switch.
        if (GoldenTweaksCommonConfig.isSinisterNodeBiomeConversionDisabled()) return false;
        return ThaumcraftBiomeMutation.setColumn(level, x, z, biome);
    }

    @Redirect(
            method = "handleTaintNode",
            at = @At(
                    value = "INVOKE",
                    target = "Lthaumcraft/common/worldgen/ThaumcraftBiomeMutation;setColumn(Lnet/minecraft/server/level/ServerLevel;IILnet/minecraft/resources/ResourceKey;)Z"
            )
    )
    private boolean gt$taintedNodeBiomeConversion(
            final ServerLevel level,
            final int x,
            final int z,
            final ResourceKey<Biome> biome
    ) {
        // Checked before the guard is entered, so a disabled conversion never marks a node
        // conversion.
        if (GoldenTweaksCommonConfig.isTaintedNodeBiomeConversionDisabled()) return false;
        // Marks the call as node-driven so the setColumn head hook does not block it as taint
        // spread.
        GTTaintConversionGuard.beginNodeConversion();
        try {
            return ThaumcraftBiomeMutation.setColumn(level, x, z, biome);
        } finally {
            // The finally block ends the mark even if setColumn throws, so later taint spread is
            // not mistaken for a node conversion.
            GTTaintConversionGuard.endNodeConversion();
        }
    }
}
