// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.placement.IPlaceable;

/** The arrow between a recipe's inputs and outputs. */
public interface IRecipeArrowWidget extends IPlaceable<IRecipeArrowWidget> {
}
