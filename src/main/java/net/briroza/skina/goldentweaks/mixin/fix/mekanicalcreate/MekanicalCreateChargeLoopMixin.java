/*
 * Replaces the second receiveEnergy call inside energyChargePlan so that a real, non-simulated
 * transfer asks for at least the storage's free capacity in one request, while simulated calls
 * pass through untouched. Because require is 0, finding no matching call does not fail loading.
 */
package net.briroza.skina.goldentweaks.mixin.fix.mekanicalcreate;

import net.neoforged.neoforge.energy.IEnergyStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver", remap = false)
public class MekanicalCreateChargeLoopMixin {
    @Redirect(
            method = "energyChargePlan",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/neoforged/neoforge/energy/IEnergyStorage;receiveEnergy(IZ)I",
                    ordinal = 1
            ),
            require = 0
    )
    private static int gt$bulkReceive(IEnergyStorage storage, int maxReceive, boolean simulate) {
        if (simulate) {
            return storage.receiveEnergy(maxReceive, true);
        }

        // Request the larger of the given amount and the free capacity, capped at the int range.
        long stored = (long) storage.getMaxEnergyStored() - storage.getEnergyStored();
        // For example, with maxReceive 1,000 and 800,000 free the request becomes 800,000, and
        // with only 500 free the original 1,000 is kept. Subtracting in long avoids int overflow
        // before the cap is applied.
        int request = (int) Math.min(Integer.MAX_VALUE, Math.max(maxReceive, stored));
        return storage.receiveEnergy(request, false);
    }
}
