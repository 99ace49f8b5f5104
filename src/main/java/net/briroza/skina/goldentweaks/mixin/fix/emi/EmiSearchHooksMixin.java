/*
 * Feeds GTEmiSearchEngine from EMI's search. The bake opens and closes the engine's capture with
 * one flag read at its start; every key EMI adds to its text indexes is captured, and is neither
 * added nor generated while the engine skips EMI's own index; the tooltips go to captureTooltip;
 * the enchanted-book check reads the ItemStack of books only. A search the engine takes is not run
 * by EMI.
 */
package net.briroza.skina.goldentweaks.mixin.fix.emi;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.search.EmiSearch;

import java.util.List;

import net.briroza.skina.goldentweaks.compat.emi.GTEmiSearchEngine;
import net.minecraft.client.searchtree.SuffixArray;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EmiSearch.class, remap = false)
public abstract class EmiSearchHooksMixin {
    /** Whether this bake feeds the engine, so that finishBake gets what beginBake got. */
    @Unique
    private static boolean gt$bakeEnabled;

    @Inject(method = "bake", at = @At("HEAD"))
    private static void gt$beginBake(CallbackInfo ci) {
        gt$bakeEnabled = GTEmiSearchEngine.fastSearch();
        GTEmiSearchEngine.beginBake(gt$bakeEnabled);
    }

    @Inject(method = "bake", at = @At("TAIL"))
    private static void gt$finishBake(CallbackInfo ci) {
        GTEmiSearchEngine.finishBake(gt$bakeEnabled);
    }

    @Redirect(method = "bake", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/searchtree/SuffixArray;add(Ljava/lang/Object;Ljava/lang/String;)V"))
    private static void gt$captureKey(SuffixArray<Object> array, Object value, String key) {
        GTEmiSearchEngine.capture(array, value, key);
        if (!GTEmiSearchEngine.skipVanillaIndex()) {
            array.add(value, key);
        }
    }

    @Redirect(method = "bake", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/searchtree/SuffixArray;generate()V"))
    private static void gt$skipGenerate(SuffixArray<?> array) {
        if (!GTEmiSearchEngine.skipVanillaIndex()) {
            array.generate();
        }
    }

    @Redirect(method = "bake", at = @At(value = "INVOKE", target = "Ldev/emi/emi/api/stack/EmiStack;getTooltipText()Ljava/util/List;"))
    private static List<Component> gt$captureTooltip(EmiStack stack) {
        return GTEmiSearchEngine.captureTooltip(stack);
    }

    @Redirect(method = "bake", at = @At(value = "INVOKE",
            target = "Ldev/emi/emi/api/stack/EmiStack;getItemStack()Lnet/minecraft/world/item/ItemStack;"))
    private static ItemStack gt$bookCheck(EmiStack stack) {
        return GTEmiSearchEngine.itemStackForBookCheck(stack);
    }

    /** The engine answers the query on its own thread when it can; otherwise EMI searches. */
    @Inject(method = "search", at = @At("HEAD"), cancellable = true)
    private static void gt$submit(String query, CallbackInfo ci) {
        if (GTEmiSearchEngine.fastSearch() && GTEmiSearchEngine.submit(query)) {
            ci.cancel();
        }
    }
}
