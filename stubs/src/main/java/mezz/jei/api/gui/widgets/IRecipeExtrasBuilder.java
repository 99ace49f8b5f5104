// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.gui.widgets;

import java.util.List;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawablesView;

import net.minecraft.network.chat.FormattedText;

/** Adds the widgets and drawables of a recipe beyond its slots. */
public interface IRecipeExtrasBuilder {
    IRecipeSlotDrawablesView getRecipeSlots();

    void addDrawable(IDrawable drawable, int x, int y);

    IScrollGridWidget addScrollGridWidget(List<IRecipeSlotDrawable> slots, int columns, int visibleRows);

    IRecipeArrowWidget addAnimatedRecipeArrow(int ticksPerCycle);

    /** The lines in a box of at most maxWidth by maxHeight, at (0, 0) until placed. */
    ITextWidget addText(List<FormattedText> lines, int maxWidth, int maxHeight);
}
