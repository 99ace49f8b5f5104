// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.compat.jei;

import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.helpers.IGuiHelper;

import net.minecraft.resources.ResourceLocation;

/** The progress arrows of Thermal's JEI pages; index 0 is the item arrow, 1 the fluid arrow. */
public class Drawables {
    private final IDrawableStatic[] progressRight;
    private final IDrawableStatic[] progressRightFill;

    public Drawables(IGuiHelper guiHelper) {
        progressRight = new IDrawableStatic[]{element(guiHelper, "progress_arrow_right"), element(guiHelper, "progress_fluid_right")};
        progressRightFill = new IDrawableStatic[]{element(guiHelper, "progress_arrow_right_fill"), element(guiHelper, "progress_fluid_right_fill")};
    }

    private static IDrawableStatic element(IGuiHelper guiHelper, String name) {
        return guiHelper.drawableBuilder(ResourceLocation.fromNamespaceAndPath("thermal", "textures/gui/elements/" + name + ".png"), 0, 0, 24, 16)
                .build();
    }

    public IDrawableStatic getProgress(int type) {
        return progressRight[type];
    }

    public IDrawableStatic getProgressFill(int type) {
        return progressRightFill[type];
    }
}
