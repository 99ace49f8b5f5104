/*
 * Cancels Thaumcraft's drawing of the scanned aspect sources and hands the same aspect, position
 * and player to ThaumonomiconAspectSources.render instead.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import net.briroza.skina.goldentweaks.compat.thaumcraft.ThaumonomiconAspectSources;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.client.gui.thaumonomicon.ResearchPageRenderer;

/** Replaces the scanned aspect sources sidebar with the source list from ThaumonomiconAspectSources. */
@Mixin(value = ResearchPageRenderer.class, remap = false)
public abstract class AspectSourceListMixin {
    @Inject(method = "drawScannedAspectSources", at = @At("HEAD"), cancellable = true)
    private void gt$renderAspectSourceList(GuiGraphics graphics, Aspect aspect, int x, int y, int height, Player player, CallbackInfo ci) {
        // The height goes in the same argument position that the knowledge page fills with its
        // page width.
        ThaumonomiconAspectSources.render(graphics, aspect, x, y, height, player);
        // Cancelled on every call, so Thaumcraft's own sidebar is never drawn.
        ci.cancel();
    }
}
