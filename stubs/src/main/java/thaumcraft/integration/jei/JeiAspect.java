// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.integration.jei;

import mezz.jei.api.ingredients.IIngredientType;

import thaumcraft.api.aspects.Aspect;

/** An aspect as a JEI ingredient. */
public record JeiAspect(Aspect aspect) {
    public static final IIngredientType<JeiAspect> TYPE = new IIngredientType<>() {
    };
}
