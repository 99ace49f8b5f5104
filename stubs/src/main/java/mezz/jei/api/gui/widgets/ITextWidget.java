// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.placement.IPlaceable;

/** Lines of text in a box. */
public interface ITextWidget extends IPlaceable<ITextWidget> {
}
