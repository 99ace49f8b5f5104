/*
 * Draws the tab paging arrows once ResearchMapView.drawCategoryTabs has finished, so they are
 * drawn after the tabs. Injecting at RETURN leaves the category the method returns unchanged. The
 * categories, selection and mouse arguments are ignored, and arrow placement comes from
 * ThaumonomiconTabPaging, the same state the screen mixin uses to hit-test arrow clicks.
 */
package net.briroza.skina.goldentweaks.mixin.fix.thaumcraft;

import java.util.List;

import net.briroza.skina.goldentweaks.compat.thaumcraft.ThaumonomiconTabPaging;
import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import thaumcraft.client.gui.ThaumonomiconData;
import thaumcraft.client.gui.thaumonomicon.ResearchMapView;

@Mixin(value = ResearchMapView.class, remap = false)
public abstract class ThaumonomiconTabDrawMixin {

    @Inject(method = "drawCategoryTabs", at = @At("RETURN"))
    private static void gt$drawTabPagingArrows(GuiGraphics graphics, List<ThaumonomiconData.Category> categories,
            String selectedKey, int mouseX, int mouseY, CallbackInfoReturnable<ThaumonomiconData.Category> cir) {
        ThaumonomiconTabPaging.drawArrows(graphics);
    }
}
