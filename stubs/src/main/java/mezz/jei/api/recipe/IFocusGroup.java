// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
