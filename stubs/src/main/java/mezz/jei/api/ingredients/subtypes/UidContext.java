// Stand-in for JEI (mezz.jei), written from the mod's callers.
package mezz.jei.api.ingredients.subtypes;

/** Where a stack's id is asked for: the ingredient list or a recipe. */
public enum UidContext {
    Ingredient,
    Recipe
}
