// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.gui.widgets;

import mezz.jei.api.gui.placement.IPlaceable;

/** A grid of slots that scrolls. */
public interface IScrollGridWidget extends IPlaceable<IScrollGridWidget> {
}
