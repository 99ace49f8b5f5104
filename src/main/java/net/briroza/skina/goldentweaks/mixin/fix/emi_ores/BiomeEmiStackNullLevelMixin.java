/*
 * Short-circuits emi_ores' BiomeEmiStack.getId while no client level exists, so the original
 * lookup only runs once a level is loaded.
 */
package net.briroza.skina.goldentweaks.mixin.fix.emi_ores;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * BiomeEmiStack.getId() needs the client level; while Minecraft.level is still
 * null it returns a fallback id "emi_ores:missing" instead.
 */
@Mixin(targets = "cc.abbie.emi_ores.compat.emi.stack.BiomeEmiStack", remap = false)
public class BiomeEmiStackNullLevelMixin {

    /**
     * require = 0 lets loading continue if getId is not found; the injection is then simply not
     * applied.
     */
    @Inject(method = "getId", at = @At("HEAD"), cancellable = true, require = 0)
    private void gt$fallbackIdWithoutLevel(CallbackInfoReturnable<ResourceLocation> cir) {
        // Checked on every call, so ids switch to real values as soon as a level appears.
        if (Minecraft.getInstance().level == null) {
            cir.setReturnValue(ResourceLocation.fromNamespaceAndPath("emi_ores", "missing"));
        }
    }
}
