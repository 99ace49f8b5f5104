/*
 * Cancels JadeDataProvider.appendServerData before its body runs whenever GTPortPanels.isAssembly
 * accepts the looked-at block, so those blocks get none of this provider's server data; other
 * blocks run unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.fix.jade;

import mekanism.common.integration.lookingat.jade.JadeDataProvider;

import net.briroza.skina.goldentweaks.compat.jade.GTPortPanels;
import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import snownee.jade.api.BlockAccessor;

@Mixin(value = JadeDataProvider.class, remap = false)
public abstract class GeneralPortMekanismDataMixin {

    /**
     * Injecting at HEAD with cancellable lets ci.cancel() return before anything is written to
     * compoundTag.
     */
    @Inject(method = "appendServerData", at = @At("HEAD"), cancellable = true, remap = false)
    private void goldentweaks$skipGeneralData(CompoundTag compoundTag, BlockAccessor blockAccessor, CallbackInfo ci) {
        if (GTPortPanels.isAssembly(blockAccessor)) {
            ci.cancel();
        }
    }
}
