/*
 * Before TransporterManager's static add runs, this looks up the set of flowing stacks already
 * tracked for the new stack's destination in the shadowed static flowingStacks map. If that set
 * has reached the configured cap, the call is cancelled. A cap of zero or less turns the check
 * off. One static warning flag covers every dimension and destination.
 */
package net.briroza.skina.goldentweaks.mixin.fix.mekanism;

import java.util.Map;
import java.util.Set;

import mekanism.common.content.transporter.TransporterManager;
import mekanism.common.content.transporter.TransporterStack;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Caps the number of flowing transporter stacks tracked per destination
 * (dimension and position) in {@code flowingStacks}.
 * <p>
 * Once the destination's set reaches the configured limit, additional {@code add()}
 * calls are cancelled and a warning is logged once.
 */
@Mixin(value = TransporterManager.class, remap = false)
public abstract class TransporterManagerFlowingCapMixin {

    @Shadow @Final
    private static Map<GlobalPos, Set<TransporterStack>> flowingStacks;

    /**
     * The flag is static and nothing here resets it, so after the first cap hit no later hit logs
     * again until the class is reloaded.
     */
    @Unique
    private static boolean goldentweaks$flowCapWarned = false;

    @Inject(method = "add", at = @At("HEAD"), cancellable = true, remap = false)
    private static void goldentweaks$capFlowingStacks(Level level, TransporterStack stack, CallbackInfo ci) {
        int cap = GoldenTweaksCommonConfig.getMekanismTransporterFlowingCap();
        if (cap <= 0) {
            return;
        }
        // The key pairs the level's dimension with the destination that BlockPos.of unpacks from
        // the stack's packed long. A destination with no set yet gives null, and then the add goes
        // ahead.
        Set<TransporterStack> set = flowingStacks.get(GlobalPos.of(level.dimension(), BlockPos.of(stack.getDest())));
        // With a cap of 64, a set holding 63 stacks lets the call through, while a set holding 64
        // or more is cancelled.
        if (set != null && set.size() >= cap) {
            if (!goldentweaks$flowCapWarned) {
                goldentweaks$flowCapWarned = true;
                GoldenTweaks.LOGGER.warn(
                        "[GT/mek] Logistical transporter flowing-stack cap ({}) reached, throttling path simulation "
                                + "to protect the server from OOM. Adjust balance.mekanism.transporterFlowingCap to change.",
                        cap);
            }
            // Cancelling at HEAD skips the whole add body, so this stack is never tracked for that
            // destination.
            ci.cancel();
        }
    }
}
