/*
 * Lets a Thermal machine whose base process tick is larger than a recipe's cost run extra recipe
 * rounds in the same server tick. After the stock tickServer returns, it checks that a recipe has
 * just started. It then repeatedly ticks, finishes, moves items through the invoker and starts the
 * next round, until the computed count is reached or a step fails.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thermal;

import cofh.thermal.lib.common.block.entity.MachineBlockEntity;

import net.briroza.skina.goldentweaks.mixin.feature.thermal.accessor.Reconfigurable4WayBlockEntityInvoker;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Parallel processing: when a machine's per-tick progress exceeds the recipe's
 * process cost, the surplus finishes and restarts further recipes in the same tick.
 */
@Mixin(value = MachineBlockEntity.class, remap = false)
public abstract class MachineParallelOverclockMixin {

    @Shadow protected int process;
    @Shadow protected int processMax;
    @Shadow protected int baseProcessTick;

    @Shadow protected abstract int processTick();
    @Shadow protected abstract boolean canProcessStart();
    @Shadow protected abstract boolean canProcessFinish();
    @Shadow protected abstract void processStart();
    @Shadow protected abstract void processFinish();
    @Shadow protected abstract void processOff();

    @Inject(method = "tickServer", at = @At("RETURN"))
    private void gt$parallelOverclock(CallbackInfo ci) {
        // Only when a recipe has just started (process == processMax) and the base tick
        // exceeds its cost. cost > 0 guards the division.
        int cost = processMax;
        // Example: baseProcessTick 30 with processMax 20 passes this guard, but 30 / 20 - 1 gives
        // 0 extra rounds, so the base tick must be at least twice the cost for any effect.
        if (cost <= 0 || process != cost || baseProcessTick <= cost) return;
        // Number of additional recipes that fit into one tick:
        int balance = baseProcessTick / cost - 1; // e.g. tick 240, max 20 -> 11 extra recipes
        for (int i = 0; i < balance; i++) {
            // Stops unless the tick used a positive amount and drove process to zero or below,
            // meaning a full round completed in this call.
            if (processTick() <= 0 || process > 0) return;
            if (!canProcessFinish()) { processOff(); return; }
            processFinish(); // outputs one round
            // Move outputs out and inputs in so the next round can start.
            Reconfigurable4WayBlockEntityInvoker bm = (Reconfigurable4WayBlockEntityInvoker) (Object) this;
            bm.gt$transferOutput();
            bm.gt$transferInput();
            // When the transferred inputs cannot start another round, processOff is called and the
            // remaining rounds are dropped.
            if (!canProcessStart()) { processOff(); return; }
            processStart();
        }
    }
}
