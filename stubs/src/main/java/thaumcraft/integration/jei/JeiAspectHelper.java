// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.integration.jei;

import mezz.jei.api.ingredients.IIngredientHelper;

public class JeiAspectHelper implements IIngredientHelper<JeiAspect> {
}
