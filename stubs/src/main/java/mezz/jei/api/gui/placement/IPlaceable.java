// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.gui.placement;

/** Something that can be moved to a position in the recipe. */
public interface IPlaceable<THIS extends IPlaceable<THIS>> {
    THIS setPosition(int x, int y);
}
