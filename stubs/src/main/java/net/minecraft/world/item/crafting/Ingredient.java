// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.crafting.ICustomIngredient;
import net.minecraft.world.level.ItemLike;

public class Ingredient {
    private final Ingredient.Value[] values;
    private ItemStack[] itemStacks;
    private ICustomIngredient customIngredient;

    private Ingredient(Ingredient.Value[] values) {
        this.values = values;
    }

    public Ingredient(ICustomIngredient customIngredient) {
        this.values = new Ingredient.Value[0];
        this.customIngredient = customIngredient;
    }

    public static Ingredient of(ItemStack... stacks) {
        // The game drops empty stacks when building an ingredient; this stub keeps every stack as
        // a value.
        Ingredient.Value[] values = new Ingredient.Value[stacks.length];
        for (int i = 0; i < stacks.length; i++) {
            values[i] = new ItemValue(stacks[i]);
        }
        return new Ingredient(values);
    }

    public static Ingredient of(net.minecraft.world.level.ItemLike... items) {
        ItemStack[] stacks = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) {
            stacks[i] = new ItemStack(items[i]);
        }
        return of(stacks);
    }

    public static Ingredient fromValues(Ingredient.Value... values) {
        return new Ingredient(values.clone());
    }

    public ICustomIngredient getCustomIngredient() {
        return customIngredient;
    }

    /** Expands the values into a fresh array on every call; only a stored itemStacks array is reused. */
    public ItemStack[] getItems() {
        if (itemStacks != null) {
            return itemStacks;
        }
        if (customIngredient != null) {
            return customIngredient.getItems().toArray(ItemStack[]::new);
        }
        List<ItemStack> items = new ArrayList<>();
        for (Ingredient.Value value : values) {
            items.addAll(value.getItems());
        }
        return items.toArray(new ItemStack[0]);
    }

    /** Whether the stack is one of this ingredient's items. */
    public boolean test(ItemStack stack) {
        if (customIngredient != null) {
            return customIngredient.test(stack);
        }
        // In the game an ingredient with no items matches an empty stack; here an empty stack
        // never matches unless custom.
        if (stack == null || stack.isEmpty()) {
            return false;
        }
        for (ItemStack item : getItems()) {
            if (item.is(stack.getItem())) {
                return true;
            }
        }
        return false;
    }
    public interface Value {
        Collection<ItemStack> getItems();
    }

    public record ItemValue(ItemStack item) implements Ingredient.Value {
        @Override
        public Collection<ItemStack> getItems() {
            return List.of(item);
        }
    }
}
