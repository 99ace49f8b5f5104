package net.briroza.skina.goldentweaks.mixin.fix.mekanism;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import mekanism.common.content.network.transmitter.LogisticalTransporterBase;
import mekanism.common.content.transporter.TransporterStack;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Caps the number of in-transit stacks a single logistical transporter can hold.
 * Pairs with {@link TransporterManagerFlowingCapMixin}: that one stops the
 * simulation side of {@code add()}, this one stops the transporter stack from
 * being added to the transit map at all.
 * <p>
 * Once the cap is reached we cancel addStack; we warn once per transporter so
 * admins know to tune {@code balance.mekanism.transporterTransitCap}.
 */
@Mixin(value = LogisticalTransporterBase.class, remap = false)
public abstract class LogisticalTransporterTransitCapMixin {

    @Shadow @Final
    protected Int2ObjectMap<TransporterStack> transit;

    @Unique
    private boolean goldentweaks$transitCapWarned = false;

    @Inject(method = "addStack", at = @At("HEAD"), cancellable = true, remap = false)
    private void goldentweaks$capTransit(int id, TransporterStack stack, CallbackInfo ci) {
        // The cap is read on every call, so a config change applies without a restart. A value of
        // zero or below disables the cap.
        int cap = GoldenTweaksCommonConfig.getMekanismTransporterTransitCap();
        if (cap <= 0) {
            return;
        }
        // The check uses the current size before insertion, so transit holds at most cap entries.
        // Example: with cap 64, the 65th addStack is cancelled.
        if (transit.size() >= cap) {
            // The flag is per transporter instance and is never reset, so a transporter warns once
            // for its lifetime even if its transit map drains and fills again.
            if (!goldentweaks$transitCapWarned) {
                goldentweaks$transitCapWarned = true;
                GoldenTweaks.LOGGER.warn(
                        "[GT/mek] Logistical transporter in-transit cap ({}) reached, refusing new stacks "
                                + "to avoid an entity/job pile-up OOM. Adjust balance.mekanism.transporterTransitCap to change.",
                        cap);
            }
            // Cancelling at HEAD drops the stack before the original method body runs, so the
            // stack is never added to transit.
            ci.cancel();
        }
    }
}
