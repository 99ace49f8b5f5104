/*
 * Short-circuits Thaumcraft's JEI hasSafeJeiUid check: when GTJeiAspectScan.fastScan accepts a
 * stack, the method returns true at once.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import mezz.jei.api.helpers.IStackHelper;

import net.briroza.skina.goldentweaks.compat.jei.GTJeiAspectScan;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.integration.jei.ThaumcraftJeiPlugin;

/**
 * Reports the stack as safe in {@code ThaumcraftJeiPlugin.hasSafeJeiUid} when {@link GTJeiAspectScan#fastScan}
 * accepts it, skipping the UID probe.
 */
@Mixin(value = ThaumcraftJeiPlugin.class, remap = false)
public abstract class ThaumcraftJeiPluginFastScanMixin {

    @Inject(method = "hasSafeJeiUid", at = @At("HEAD"), cancellable = true)
    private static void gt$skipUidProbe(
            final IStackHelper helper,
            final ItemStack stack,
            final CallbackInfoReturnable<Boolean> cir
    ) {
        // When fastScan returns false nothing is set, and the original method runs its usual UID
        // probe.
        if (GTJeiAspectScan.fastScan(stack)) cir.setReturnValue(true);
    }
}
