/*
 * EMI builds its index from the creative tabs' contents, which it has the client thread build in
 * one go; GTEmiCreativeRegroup.tabPass builds them a tab at a time instead (or runs EMI's own
 * builder on the client thread when its option is off).
 */
package net.briroza.skina.goldentweaks.mixin.fix.emi;

import dev.emi.emi.registry.EmiStackList;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.briroza.skina.goldentweaks.compat.emi.GTEmiCreativeRegroup;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = EmiStackList.class, remap = false)
public abstract class EmiStackListCreativeGroupsMixin {
    @Redirect(method = "reload", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/Minecraft;submit(Ljava/util/function/Supplier;)Ljava/util/concurrent/CompletableFuture;"))
    private static CompletableFuture<Map<CreativeModeTab, Collection<ItemStack>>> gt$tabPass(Minecraft client, Supplier<?> original) {
        return GTEmiCreativeRegroup.tabPass(client, original);
    }
}
