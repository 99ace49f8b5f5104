/*
 * Overrides EnergyNodeRegistry.generatorPacket for the diesel generator's id. For that id the call
 * returns 2048 at HEAD without running the original method, whatever cap is passed, and every
 * other id falls through unchanged. The value 2048 is the same as GT_EV_OUTPUT in
 * MioIcifDieselGeneratorHeatMixin.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.core.api.energy.EnergyNodeRegistry;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@SuppressWarnings("UnresolvedMixinReference")
@Mixin(value = EnergyNodeRegistry.class, remap = false)
public abstract class MioIcifDieselGeneratorPacketMixin {

    /**
     * The id is built once and compared by namespace and path through equals.
     */
    private static final ResourceLocation DIESEL_GENERATOR =
            ResourceLocation.fromNamespaceAndPath("mio_icif", "generator/block_diesel_generator");

    @Inject(method = "generatorPacket", at = @At("HEAD"), cancellable = true)
    private static void gt$dieselGeneratorPacket(ResourceLocation id, long cap,
                                                 CallbackInfoReturnable<Long> cir) {
        // The equals call starts from the constant, so a null id simply falls through to the
        // original method.
        if (DIESEL_GENERATOR.equals(id))
            cir.setReturnValue(2048L);
    }
}
