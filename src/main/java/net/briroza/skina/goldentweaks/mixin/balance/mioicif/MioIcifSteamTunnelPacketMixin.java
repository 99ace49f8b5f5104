/*
 * Forces a fixed packet size for the steam tunnel power port by answering
 * EnergyNodeRegistry.generatorPacket at its start with 8192 whenever the block id matches, leaving
 * every other id to the original logic.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.core.api.energy.EnergyNodeRegistry;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EnergyNodeRegistry.class, remap = false)
public abstract class MioIcifSteamTunnelPacketMixin {
    private static final ResourceLocation STEAM_TUNNEL_POWER_PORT =
            ResourceLocation.fromNamespaceAndPath("mio_icif", "generator/block_steam_tunnel_power_port");
    private static final long PACKET = 8192L;

    @Inject(method = "generatorPacket", at = @At("HEAD"), cancellable = true)
    private static void gt$steamTunnelPacket(ResourceLocation blockId, long fallback, CallbackInfoReturnable<Long> cir) {
        // On a match the return value is set, so the original body never runs and the fallback
        // argument is ignored.
        if (STEAM_TUNNEL_POWER_PORT.equals(blockId)) {
            cir.setReturnValue(PACKET);
        }
    }
}
