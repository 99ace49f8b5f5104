// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import thaumcraft.api.aspects.AspectList;

/** The central item on the matrix, the components on the pedestals and the essentia drawn in. */
public class InfusionRecipe {
    private final String research;
    private final ItemStack output;
    private final int instability;
    private final AspectList aspects;
    private final Ingredient central;
    private final List<Ingredient> components;

    public InfusionRecipe(String research, ItemStack output, int instability, AspectList aspects, Ingredient central,
            List<Ingredient> components) {
        this.research = research;
        this.output = output;
        this.instability = instability;
        this.aspects = aspects;
        this.central = central;
        this.components = List.copyOf(components);
    }

    public String getResearch() {
        return research;
    }

    public ItemStack getRecipeOutput() {
        return output;
    }

    public int getInstability() {
        return instability;
    }

    public AspectList getAspects() {
        return aspects;
    }

    public Ingredient getCentral() {
        return central;
    }

    public List<Ingredient> getComponents() {
        return components;
    }
}
