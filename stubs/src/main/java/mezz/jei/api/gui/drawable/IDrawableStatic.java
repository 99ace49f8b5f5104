// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}
