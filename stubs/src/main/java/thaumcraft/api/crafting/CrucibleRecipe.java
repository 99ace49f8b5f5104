// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

/** Dropping the catalyst into a crucible holding at least these aspects makes the result. */
public class CrucibleRecipe {
    private final String research;
    private final ItemStack result;
    private final Ingredient catalyst;
    private final AspectList aspects;

    public CrucibleRecipe(String research, ItemStack result, Ingredient catalyst, AspectList aspects) {
        this.research = research;
        this.result = result;
        this.catalyst = catalyst;
        this.aspects = aspects;
    }

    public boolean matches(AspectList contents, ItemStack dropped) {
        if (!catalyst.test(dropped)) {
            return false;
        }
        for (Aspect aspect : aspects.getAspects()) {
            if (contents.getAmount(aspect) < aspects.getAmount(aspect)) {
                return false;
            }
        }
        return true;
    }

    public String getResearch() {
        return research;
    }

    public ItemStack getRecipeOutput() {
        return result;
    }

    public AspectList getAspects() {
        return aspects;
    }
}
