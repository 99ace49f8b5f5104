/*
 * Replaces the two getUidForStack calls inside AspectCatalog's add method, chosen by their call
 * order, with calls into GTJeiAspectScan. Each redirect receives the helper, stack and context the
 * original call would have used, and add then uses whatever GTJeiAspectScan returns in place of
 * the UID.
 */
package net.briroza.skina.goldentweaks.mixin.fix.scexaspect;

import dev.scex.aspectjei.AspectCatalog;

import mezz.jei.api.helpers.IStackHelper;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.briroza.skina.goldentweaks.compat.jei.GTJeiAspectScan;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Routes both {@code IStackHelper#getUidForStack} calls in {@code AspectCatalog#add} through
 * {@link GTJeiAspectScan}.
 */
@Mixin(value = AspectCatalog.class, remap = false)
public abstract class AspectCatalogMixin {

    /** First call: the dedup key. */
    @Redirect(
            method = "add",
            at = @At(value = "INVOKE",
                    target = "Lmezz/jei/api/helpers/IStackHelper;getUidForStack"
                            + "(Lnet/minecraft/world/item/ItemStack;Lmezz/jei/api/ingredients/subtypes/UidContext;)Ljava/lang/Object;",
                    ordinal = 0)
    )
    private static Object gt$dedupKey(
            final IStackHelper helper,
            final ItemStack stack,
            final UidContext context
    ) {
        // The returned object becomes the key at the first call site; the helper is passed through
        // unchanged so the scan can still query JEI.
        return GTJeiAspectScan.dedupKey(helper, stack, context);
    }

    /** Second call: a probe that may yield {@code null}. */
    @Redirect(
            method = "add",
            at = @At(value = "INVOKE",
                    target = "Lmezz/jei/api/helpers/IStackHelper;getUidForStack"
                            + "(Lnet/minecraft/world/item/ItemStack;Lmezz/jei/api/ingredients/subtypes/UidContext;)Ljava/lang/Object;",
                    ordinal = 1)
    )
    private static Object gt$probeOrNull(
            final IStackHelper helper,
            final ItemStack stack,
            final UidContext context
    ) {
        // A null result here reaches add exactly as a null UID from JEI would.
        return GTJeiAspectScan.probeOrNull(helper, stack, context);
    }
}
