// Stand-in for JEI (mezz.jei), written from the mod's callers.
package mezz.jei.api.ingredients;

public interface IIngredientHelper<T> {
}
