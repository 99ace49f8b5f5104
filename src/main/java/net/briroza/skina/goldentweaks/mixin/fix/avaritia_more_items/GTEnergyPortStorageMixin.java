/*
 * Intercepts EnergyPortStorage.load before the original body and, when the tag carries an Energy
 * value, hands it to GTEnergyBufferFix.restore together with the port's shadowed energy storage; a
 * true result means the value was handled, and the original load is cancelled.
 */
package net.briroza.skina.goldentweaks.mixin.fix.avaritia_more_items;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyBufferFix;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.EnergyPortStorage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Restores the stored {@code Energy} value of {@link EnergyPortStorage#load}
 * through {@link GTEnergyBufferFix#restore}.
 *
 * <p>Without an {@code Energy} entry the original load runs unchanged; it is
 * also kept when the restore reports that it did not handle the value.
 */
@Mixin(value = EnergyPortStorage.class, remap = false)
public class GTEnergyPortStorageMixin {

    @Shadow
    private EnergyStorage energy;

    @Inject(method = "load", at = @At("HEAD"), cancellable = true, remap = false)
    private void goldentweaks$restoreWithoutLoss(
            CompoundTag tag,
            HolderLookup.Provider registries,
            CallbackInfo ci
    ) {
        // Presence is checked first because CompoundTag.getInt yields 0 for a missing key, which
        // would otherwise be passed on as a stored value of zero.
        if (!tag.contains("Energy")) return;
        int stored = tag.getInt("Energy");
        if (GTEnergyBufferFix.restore(energy, stored)) {
            ci.cancel();
        }
    }
}
