// Stand-in for JEI (mezz.jei.api), written from the mod's callers.
package mezz.jei.api.ingredients;

/** A kind of ingredient JEI shows (items, fluids, chemicals, ...). */
public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
