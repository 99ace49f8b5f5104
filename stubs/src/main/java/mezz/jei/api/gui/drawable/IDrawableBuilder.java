// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.gui.drawable;

public interface IDrawableBuilder {
    IDrawableBuilder addPadding(int paddingTop, int paddingBottom, int paddingLeft, int paddingRight);

    IDrawableStatic build();
}
