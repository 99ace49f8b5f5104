// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
