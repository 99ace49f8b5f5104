/*
 * GT's arcane recipes, read from data/<namespace>/gt_thaumcraft/arcane/*.json:
 * {"research": "<key>", "ingredients": ["<item>", ...], "output": <stack>}. The ingredients are
 * shapeless: the workbench's 3x3 grid must hold each of them once and nothing else. Loading again
 * replaces the GT arcane recipes in Thaumcraft's pool.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import thaumcraft.api.crafting.IArcaneRecipe;

public final class GTArcaneRecipe implements IArcaneRecipe {
    private static final int GRID = 9;

    private final String research;
    private final List<Ingredient> ingredients;
    private final ItemStack output;

    private GTArcaneRecipe(String research, List<Ingredient> ingredients, ItemStack output) {
        this.research = research;
        this.ingredients = List.copyOf(ingredients);
        this.output = output;
    }

    public static void load(ResourceManager resources) {
        List<GTArcaneRecipe> loaded = new ArrayList<>();
        GTThaumcraftData.each(resources, "arcane", (id, json) -> loaded.add(new GTArcaneRecipe(json.get("research").getAsString(),
                GTThaumcraftData.ingredients(json.get("ingredients")), GTThaumcraftData.stack(json.get("output")))));
        GTThaumcraftData.replaceRecipes(GTArcaneRecipe.class, loaded);
    }

    @Override
    public boolean matches(Container workbench, Level level, Player player) {
        List<Ingredient> wanted = new ArrayList<>(ingredients);
        for (int slot = 0; slot < GRID; slot++) {
            ItemStack stack = workbench.getItem(slot);
            if (!stack.isEmpty() && !takeOne(wanted, stack)) {
                return false;
            }
        }
        return wanted.isEmpty();
    }

    /** Takes the first ingredient the stack is; false when it is none of them. */
    private static boolean takeOne(List<Ingredient> wanted, ItemStack stack) {
        for (int i = 0; i < wanted.size(); i++) {
            if (wanted.get(i).test(stack)) {
                wanted.remove(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public ItemStack getCraftingResult(Container workbench) {
        return output.copy();
    }

    @Override
    public ItemStack getRecipeOutput() {
        return output;
    }

    @Override
    public String getResearch() {
        return research;
    }
}
