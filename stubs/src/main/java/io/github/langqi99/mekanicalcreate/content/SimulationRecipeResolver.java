// Stand-in for Mekanical Create (io.github.langqi99.mekanicalcreate), written from the mod's callers.
package io.github.langqi99.mekanicalcreate.content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.energy.IEnergyStorage;

/** Works out the recipes Mekanical Create shows, by simulating the level's recipes. */
public class SimulationRecipeResolver {
    /** How many times the display recipes were resolved. */
    public static final AtomicInteger RESOLVED = new AtomicInteger();
    private static final Map<RecipeManager, HashMap<Object, Object>> CANDIDATE_CATALOGS = new WeakHashMap<>();

    public record DisplayRecipe(ResourceLocation id, List<Fluid> fluidInputs, List<Fluid> fluidOutputs) {
    }

    /** The display recipes among the level's recipes; without fluid processing, those that move fluids are left out. */
    public static List<DisplayRecipe> getDisplayRecipes(Level level, boolean allowFluidProcessing) {
        RESOLVED.incrementAndGet();
        List<DisplayRecipe> recipes = new ArrayList<>();
        for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
            if (holder.value() instanceof DisplayRecipe recipe
                    && (allowFluidProcessing || recipe.fluidInputs().isEmpty() && recipe.fluidOutputs().isEmpty())) {
                recipes.add(recipe);
            }
        }
        return recipes;
    }

    /** The charges, step by step, that fill the storage. */
    public static List<Integer> energyChargePlan(IEnergyStorage storage, int step) {
        List<Integer> plan = new ArrayList<>();
        while (storage.receiveEnergy(step, true) > 0) {
            plan.add(storage.receiveEnergy(step, false));
        }
        return plan;
    }

    /** The first stack of each item, in order. */
    public static List<ItemStack> distinctStacks(List<ItemStack> stacks) {
        List<ItemStack> distinct = new ArrayList<>();
        for (ItemStack stack : stacks) {
            boolean seen = false;
            for (ItemStack kept : distinct) {
                seen |= kept.getItem() == stack.getItem();
            }
            if (!seen) {
                distinct.add(stack);
            }
        }
        return distinct;
    }

    /** Whether both ingredients list the same items in the same order. */
    public static boolean sameIngredient(Ingredient first, Ingredient second) {
        ItemStack[] firstItems = first.getItems();
        ItemStack[] secondItems = second.getItems();
        if (firstItems.length != secondItems.length) {
            return false;
        }
        for (int i = 0; i < firstItems.length; i++) {
            if (firstItems[i].getItem() != secondItems[i].getItem()) {
                return false;
            }
        }
        return true;
    }

    /** The manager's submap of candidate catalogs, made on first use. */
    public static synchronized Map<Object, Object> candidateCatalog(RecipeManager manager) {
        return CANDIDATE_CATALOGS.computeIfAbsent(manager, SimulationRecipeResolver::lambda$candidateCatalog$28);
    }

    /** The body of candidateCatalog's submap factory, under the name the compiler gave it. */
    private static HashMap<Object, Object> lambda$candidateCatalog$28(RecipeManager manager) {
        return new HashMap<>();
    }

    /** Which recipes each item can start; the index is read-only once made. */
    public static final class CandidateCatalog {
        private final Map<Item, List<RecipeHolder<?>>> index;

        private CandidateCatalog(Map<Item, List<RecipeHolder<?>>> index) {
            this.index = index;
        }

        public static CandidateCatalog create(Map<RecipeHolder<?>, List<Item>> inputsByRecipe) {
            Map<Item, List<RecipeHolder<?>>> index = new HashMap<>();
            for (Map.Entry<RecipeHolder<?>, List<Item>> entry : inputsByRecipe.entrySet()) {
                for (Item input : entry.getValue()) {
                    index.computeIfAbsent(input, item -> new ArrayList<>()).add(entry.getKey());
                }
            }
            return new CandidateCatalog(Collections.unmodifiableMap(index));
        }

        public List<RecipeHolder<?>> candidates(Item item) {
            return index.getOrDefault(item, List.of());
        }
    }
}
