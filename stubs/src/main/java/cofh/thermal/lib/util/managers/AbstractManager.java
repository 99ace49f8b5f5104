// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.lib.util.managers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import cofh.lib.api.fluid.IFluidStackHolder;
import cofh.lib.api.inventory.IItemStackHolder;
import cofh.lib.common.fluid.FluidIngredient;
import cofh.thermal.lib.util.recipes.IThermalInventory;
import cofh.thermal.lib.util.recipes.ThermalRecipe;
import cofh.thermal.lib.util.recipes.internal.BaseMachineRecipe;
import cofh.thermal.lib.util.recipes.internal.IMachineRecipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Holds one machine's recipes as the machine runs them, rebuilt from the loaded data recipes of
 * its type on each refresh: each ingredient stands for its first item or fluid.
 */
public abstract class AbstractManager<R extends ThermalRecipe> {
    private final Supplier<RecipeType<R>> type;
    protected final List<IMachineRecipe> recipes = new ArrayList<>();

    protected AbstractManager(Supplier<RecipeType<R>> type) {
        this.type = type;
    }

    protected void load(RecipeManager recipeManager) {
        recipes.clear();
        for (RecipeHolder<R> holder : recipeManager.getAllRecipesFor(type.get())) {
            R recipe = holder.value();
            List<ItemStack> items = new ArrayList<>();
            for (Ingredient ingredient : recipe.getInputItems()) {
                items.add(ingredient.getItems()[0]);
            }
            List<FluidStack> fluids = new ArrayList<>();
            for (FluidIngredient ingredient : recipe.getInputFluids()) {
                fluids.add(ingredient.getFluids()[0]);
            }
            recipes.add(new BaseMachineRecipe(recipe.getEnergy(), recipe.getXp(), items, fluids, recipe.getOutputItems(),
                    recipe.getOutputItemChances(), recipe.getOutputFluids()));
        }
    }

    /** The first recipe whose every input item and fluid the inventory holds in full, or null. */
    protected IMachineRecipe find(IThermalInventory inventory) {
        for (IMachineRecipe recipe : recipes) {
            if (recipe.getInputItems().stream().allMatch(input -> holds(inventory.inputSlots(), input))
                    && recipe.getInputFluids().stream().allMatch(input -> holdsFluid(inventory.inputTanks(), input))) {
                return recipe;
            }
        }
        return null;
    }

    protected boolean uses(ItemStack stack) {
        return !stack.isEmpty() && recipes.stream().anyMatch(recipe -> recipe.getInputItems().stream().anyMatch(input -> stack.is(input.getItem())));
    }

    protected boolean uses(FluidStack stack) {
        return !stack.isEmpty()
                && recipes.stream().anyMatch(recipe -> recipe.getInputFluids().stream().anyMatch(input -> FluidStack.isSameFluid(input, stack)));
    }

    private static boolean holds(List<? extends IItemStackHolder> slots, ItemStack input) {
        return slots.stream().anyMatch(slot -> slot.getItemStack().is(input.getItem()) && slot.getItemStack().getCount() >= input.getCount());
    }

    private static boolean holdsFluid(List<? extends IFluidStackHolder> tanks, FluidStack input) {
        return tanks.stream().anyMatch(tank -> FluidStack.isSameFluid(tank.getFluidStack(), input)
                && tank.getFluidStack().getAmount() >= input.getAmount());
    }
}
