/*
 * Builds a Thermal Crystallizer recipe on the fly from the Spectrum crystallarieum recipe that
 * matches the machine's current contents, and keeps that source recipe so later calls can use its
 * additives. findFor picks the seed and fluid and fixes the energy. additiveIn, growthAcceleration
 * and consumeAdditive all go through findAdditiveSlot, which rescans the inventory on every call,
 * so their answers follow whatever the slots hold at that moment. The input counts make each run
 * consume only one seed item.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.lib.api.fluid.IFluidStackHolder;
import cofh.lib.api.inventory.IItemStackHolder;
import cofh.lib.common.inventory.ItemStorageCoFH;
import cofh.thermal.core.util.managers.machine.CrystallizerRecipeManager;
import cofh.thermal.lib.util.recipes.IMachineInventory;
import cofh.thermal.lib.util.recipes.IThermalInventory;
import cofh.thermal.lib.util.recipes.internal.BaseMachineRecipe;

import de.dafuqs.spectrum.recipe.crystallarieum.CrystallarieumAdditive;
import de.dafuqs.spectrum.recipe.crystallarieum.CrystallarieumRecipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * A synthetic Crystallizer recipe backed by a Spectrum {@link CrystallarieumRecipe}.
 * The seed comes from one of the input slots and the fluid from the first non-empty tank.
 * Energy totals growth stages × seconds per stage × ticks per second × the manager's base power.
 */
public class SpectrumCrystallizerRecipe extends BaseMachineRecipe {
    private static final int TICKS_PER_SECOND = 20;

    private final CrystallarieumRecipe source;

    private SpectrumCrystallizerRecipe(int energy, CrystallarieumRecipe source, ItemStack seedStack, FluidStack fluid, ItemStack result) {
        // Seed and fluid are stored as a count-1 stack and an amount-1 copy, and the single result
        // carries a chance of 1.0.
        super(energy, 0, List.of(seedStack), List.of(fluid), List.of(result), List.of(1.0f), List.of());
        this.source = source;
    }

    public static SpectrumCrystallizerRecipe findFor(IThermalInventory inventory, CrystallizerRecipeManager manager) {
        // The level supplies registryAccess for resolving the result, so an inventory that is not
        // a block entity in a level never matches.
        if (!(inventory instanceof BlockEntity blockEntity)) return null;
        Level level = blockEntity.getLevel();
        if (level == null) return null;

        FluidStack tankFluid = FluidStack.EMPTY;
        // Only the first non-empty tank is used, and fluid in later tanks is never tried against
        // recipes.
        for (IFluidStackHolder tank : inventory.inputTanks()) {
            if (!tank.getFluidStack().isEmpty()) {
                tankFluid = tank.getFluidStack();
                break;
            }
        }
        if (tankFluid.isEmpty()) return null;

        // Slots are tried in order, and the first seed that yields a usable recipe wins.
        for (IItemStackHolder slot : inventory.inputSlots()) {
            ItemStack seed = slot.getItemStack();
            if (seed.isEmpty()) continue;
            CrystallarieumRecipe recipe = SpectrumCrystallarieumRecipes.find(seed, tankFluid);
            if (recipe == null) continue;
            // Seeds that need an additive only match while a matching additive is loaded.
            if (!recipe.growsWithoutAdditive() && findAdditiveSlot(inventory, recipe) == null) continue;
            ItemStack result = recipe.getResultItem(level.registryAccess());
            if (result.isEmpty()) continue;
            // Example: 4 growth stages, 30 seconds per stage and base power 20 give 4 × 30 × 20 ×
            // 20 = 48000 energy. Each factor is floored at 1, so the energy is never zero.
            int stages = Math.max(1, recipe.getGrowthStages().size());
            int seconds = Math.max(1, recipe.getSecondsPerGrowthStage());
            int energy = stages * seconds * TICKS_PER_SECOND * Math.max(1, manager.getBasePower());
            return new SpectrumCrystallizerRecipe(energy, recipe, seed.copyWithCount(1), tankFluid.copyWithAmount(1), result);
        }
        return null;
    }

    /**
     * The additive this recipe should use: a matching additive in a slot that doesn't hold the
     * seed wins, otherwise a seed stack that also counts as an additive; {@code null} if none.
     */
    public CrystallarieumAdditive additiveIn(IMachineInventory inventory) {
        IItemStackHolder slot = findAdditiveSlot(inventory, source);
        return slot == null ? null : additiveFor(source, slot.getItemStack());
    }

    public float growthAcceleration(IMachineInventory inventory) {
        CrystallarieumAdditive additive = additiveIn(inventory);
        // With no additive the rate is the normal 1.0. An additive's modifier is floored at 0.01,
        // so the result is always positive.
        return additive == null ? 1.0f : Math.max(0.01f, additive.growthAccelerationMod());
    }

    public void consumeAdditive(IMachineInventory inventory, RandomSource random) {
        IItemStackHolder slot = findAdditiveSlot(inventory, source);
        if (slot == null) return;
        ItemStack stack = slot.getItemStack();
        CrystallarieumAdditive additive = additiveFor(source, stack);
        if (additive == null) return;
        // The last item of a seed that doubles as additive is never consumed.
        if (source.getIngredientStack().test(stack) && stack.getCount() <= 1) return;
        // nextFloat is in [0, 1), so a chance of 0.25 consumes on about a quarter of calls, 0
        // never consumes and 1 or more always does.
        if (random.nextFloat() >= additive.consumeChancePerSecond()) return;
        // Only ItemStorageCoFH slots are drained; other holder types are left untouched.
        if (slot instanceof ItemStorageCoFH storage) storage.consume(1);
    }

    private static IItemStackHolder findAdditiveSlot(IThermalInventory inventory, CrystallarieumRecipe recipe) {
        IItemStackHolder coating = null;
        for (IItemStackHolder slot : inventory.inputSlots()) {
            ItemStack stack = slot.getItemStack();
            if (stack.isEmpty()) continue;
            if (additiveFor(recipe, stack) == null) continue;
            // Prefer a slot that isn't the seed; a seed that doubles as additive is the fallback.
            if (!recipe.getIngredientStack().test(stack)) return slot;
            if (coating == null) coating = slot;
        }
        return coating;
    }

    private static CrystallarieumAdditive additiveFor(CrystallarieumRecipe recipe, ItemStack stack) {
        // The first additive in the recipe's order whose ingredient accepts the stack wins.
        for (CrystallarieumAdditive additive : recipe.getAdditives()) {
            if (additive.ingredient().test(stack)) return additive;
        }
        return null;
    }

    @Override
    public List<Integer> getInputItemCounts(IMachineInventory inventory) {
        // One count per input slot: only the first slot holding the seed consumes one item.
        Ingredient seedIngredient = source.getIngredientStack();
        List<? extends IItemStackHolder> slots = inventory.inputSlots();
        List<Integer> counts = new ArrayList<>(slots.size());
        boolean assigned = false;
        // Example: slots [empty, seed, seed, additive] give counts [0, 1, 0, 0].
        for (IItemStackHolder slot : slots) {
            ItemStack stack = slot.getItemStack();
            if (!assigned && !stack.isEmpty() && seedIngredient.test(stack)) {
                counts.add(1);
                assigned = true;
            } else {
                counts.add(0);
            }
        }
        return counts;
    }

    @Override
    public List<Integer> getInputFluidCounts(IMachineInventory inventory) {
        return Collections.emptyList();
    }
}
