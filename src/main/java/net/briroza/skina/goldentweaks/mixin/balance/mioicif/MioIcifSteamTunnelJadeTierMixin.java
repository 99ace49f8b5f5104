/*
 * Changes the cable tier that the Jade energy tooltip shows for the steam tunnel power port.
 * Before the original currentTier runs, the target's block is looked up in the block registry and
 * compared against the port's id. For that port, when its block entity is an
 * AbstractEnergyBlockEntity, its own source tier is shown instead of the configured tier. A null
 * target, any other block, or a port without that block entity leaves the original method to
 * decide.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.integration.jade.EUEnergyStorageProvider;
import com.miophas.singularity_iteration.core.api.energy.ICableTier;
import com.miophas.singularity_iteration.core.api.energy.storage.CableTier;
import com.miophas.singularity_iteration.core.prefab.blockentity.AbstractEnergyBlockEntity;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EUEnergyStorageProvider.class, remap = false)
public abstract class MioIcifSteamTunnelJadeTierMixin {
    private static final ResourceLocation STEAM_TUNNEL_POWER_PORT = ResourceLocation.fromNamespaceAndPath(
            "mio_icif",
            "generator/block_steam_tunnel_power_port"
    );

    @Inject(method = "currentTier", at = @At("HEAD"), cancellable = true)
    private static void gt$steamTunnelUsesDynamicTier(
            BlockEntity target,
            ICableTier configured,
            CallbackInfoReturnable<ICableTier> cir
    ) {
        if (target == null) {
            return;
        }

        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(target.getBlockState().getBlock());
        if (!STEAM_TUNNEL_POWER_PORT.equals(id)) {
            return;
        }

        if (target instanceof AbstractEnergyBlockEntity energyBlockEntity) {
            int oneBasedIndex = energyBlockEntity.getSourceTier();
            // getSourceTier counts from one, while the list from CableTier.allTiers is indexed
            // from zero, so tier 1 maps to index 0.
            int zeroBasedIndex = oneBasedIndex - 1;
            List<CableTier> tiers = CableTier.allTiers();

            if (zeroBasedIndex >= 0 && zeroBasedIndex < tiers.size()) {
                cir.setReturnValue(tiers.get(zeroBasedIndex));
                return;
            }

            // An out-of-range tier, such as 0 or one past the end of the list, returns the
            // configured tier instead of throwing.
            cir.setReturnValue(configured);
            return;
        }
    }
}
