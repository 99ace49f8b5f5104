/*
 * Ties ThaumonomiconAspectSources to the Thaumonomicon screen's frame and scroll events. Its
 * per-frame state is reset before the research detail pages render, and wheel scrolls go to it
 * while it reports itself open.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import net.briroza.skina.goldentweaks.compat.thaumcraft.ThaumonomiconAspectSources;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.client.gui.ThaumonomiconScreen;

@Mixin(value = ThaumonomiconScreen.class, remap = false)
public abstract class AspectSourceListScreenMixin {
    @Inject(method = "renderResearchDetailPages", at = @At("HEAD"))
    private void gt$resetAspectSourceList(GuiGraphics graphics, CallbackInfo ci) {
        // Runs at HEAD, before the pages draw, so the source list render calls made during this
        // frame start from a reset state.
        ThaumonomiconAspectSources.resetFrame();
    }

    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void gt$scrollAspectSourceList(double mouseX, double mouseY, double scrollX, double scrollY, CallbackInfoReturnable<Boolean> cir) {
        // Only vertical scrolling counts. A purely horizontal scroll, or any scroll while the list
        // is closed, reaches the screen's own handler.
        if (ThaumonomiconAspectSources.isOpen() && scrollY != 0.0D) {
            ThaumonomiconAspectSources.scroll(scrollY);
            // Returning true here means the original mouseScrolled never runs for this event.
            cir.setReturnValue(true);
        }
    }
}
