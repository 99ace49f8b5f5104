// Stand-in for JEI (mezz.jei), written from the mod's callers.
package mezz.jei.api.ingredients.subtypes;

public enum UidContext {
    Ingredient,
    Recipe
}
