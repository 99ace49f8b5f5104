// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.integration.jei;

import mezz.jei.api.ingredients.IIngredientRenderer;

public class JeiAspectRenderer implements IIngredientRenderer<JeiAspect> {
}
