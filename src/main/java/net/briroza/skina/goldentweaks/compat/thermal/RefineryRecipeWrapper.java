/*
 * Wraps a Thermal machine recipe so that its item and fluid outputs are multiplied by a fixed
 * factor and its energy cost is scaled. Inputs, chances, input counts and experience pass straight
 * through to the delegate. Static checks classify any recipe by its input fluids (concentrated,
 * oil or air) or by whether its outputs include lava. Each check returns true as soon as one fluid
 * matches, and the only state they share is the constant id sets and tag.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.thermal.lib.util.recipes.IMachineInventory;
import cofh.thermal.lib.util.recipes.internal.IMachineRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Decorator around a Thermal Refinery {@link IMachineRecipe} that multiplies output counts and
 * scales the energy cost. Everything else delegates to the wrapped recipe.
 */
public final class RefineryRecipeWrapper implements IMachineRecipe {
    /**
     * Exact registry ids counted as oil. isOilFluid also accepts anything tagged with
     * CRUDE_OIL_TAG, so a fluid from any namespace qualifies through the tag without being listed
     * here.
     */
    private static final Set<ResourceLocation> OIL_FLUIDS = Set.of(
        ResourceLocation.fromNamespaceAndPath("thermal", "crude_oil"),
        ResourceLocation.fromNamespaceAndPath("thermal", "heavy_oil"),
        ResourceLocation.fromNamespaceAndPath("thermal", "light_oil"),
        ResourceLocation.fromNamespaceAndPath("thermal", "creosote"),
        ResourceLocation.fromNamespaceAndPath("thermal", "coal"),
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "cracked_heavy_oil"),
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "cracked_light_oil"),
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "cracked_refined_oil"),
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "coal_tar"),
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "cracked_coal_tar"),
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "nitrochlorobenzene_mixture"),
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "dinitrotoluene"),
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "1_4_methoxyphenyl_ethanol"),
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "polyhydroxystyrene_toluene_solution")
    );
    private static final TagKey<Fluid> CRUDE_OIL_TAG =
        TagKey.create(Registries.FLUID, ResourceLocation.fromNamespaceAndPath("c", "crude_oil"));
    /**
     * Exact ids for air fractionation. Unlike oil there is no tag fallback, so only these two
     * fluids match.
     */
    private static final Set<ResourceLocation> AIR_FLUIDS = Set.of(
        ResourceLocation.fromNamespaceAndPath("mio_icif", "air"),
        ResourceLocation.fromNamespaceAndPath("goldentweaks", "noble_gas")
    );

    private final IMachineRecipe delegate;
    /**
     * Multiplier on the delegate's energy cost; getEnergy rounds the product and floors it at 1.
     */
    private final float energyScale;
    /**
     * Integer factor applied to every output item count and fluid amount, while output chances
     * stay as the delegate reports them.
     */
    private final int outputScale;

    public RefineryRecipeWrapper(IMachineRecipe delegate, float energyScale, int outputScale) {
        this.delegate = delegate;
        this.energyScale = energyScale;
        this.outputScale = outputScale;
    }

    /**
     * A recipe with no input fluids never matches this or the other input checks.
     */
    public static boolean isConcentratedMetal(IMachineRecipe recipe) {
        for (FluidStack fluid : recipe.getInputFluids()) {
            if (isConcentratedFluid(fluid)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOilRefining(IMachineRecipe recipe) {
        for (FluidStack fluid : recipe.getInputFluids()) {
            if (isOilFluid(fluid)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAirFractionation(IMachineRecipe recipe) {
        for (FluidStack fluid : recipe.getInputFluids()) {
            if (isAirFluid(fluid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the input checks, this asks for outputs with the given inventory, so the answer can
     * depend on what the machine holds.
     */
    public static boolean producesLava(IMachineRecipe recipe, IMachineInventory inventory) {
        for (FluidStack fluid : recipe.getOutputFluids(inventory)) {
            if (isLavaFluid(fluid)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLavaFluid(FluidStack fluid) {
        return fluid.is(FluidTags.LAVA);
    }

    public static boolean isConcentratedFluid(FluidStack fluid) {
        // Matches by id alone: goldentweaks:concentrated_iron would match, but the same path in
        // another namespace would not, and a fluid with no registry key gives false.
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(fluid.getFluid());
        return id != null
            && "goldentweaks".equals(id.getNamespace())
            && id.getPath().startsWith("concentrated_");
    }

    public static boolean isOilFluid(FluidStack fluid) {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(fluid.getFluid());
        return (id != null && OIL_FLUIDS.contains(id)) || fluid.is(CRUDE_OIL_TAG);
    }

    public static boolean isAirFluid(FluidStack fluid) {
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(fluid.getFluid());
        return id != null && AIR_FLUIDS.contains(id);
    }

    @Override public List<ItemStack> getInputItems() { return delegate.getInputItems(); }
    @Override public List<FluidStack> getInputFluids() { return delegate.getInputFluids(); }
    /**
     * Output lists are rebuilt from copies on every call, so the delegate's own stacks are never
     * changed.
     */
    @Override public List<ItemStack> getOutputItems(IMachineInventory inventory) {
        return scaleItems(delegate.getOutputItems(inventory));
    }
    @Override public List<FluidStack> getOutputFluids(IMachineInventory inventory) {
        return scaleFluids(delegate.getOutputFluids(inventory));
    }
    @Override public List<Float> getOutputItemChances(IMachineInventory inventory) {
        return delegate.getOutputItemChances(inventory);
    }
    @Override public List<Integer> getInputItemCounts(IMachineInventory inventory) {
        return delegate.getInputItemCounts(inventory);
    }
    @Override public List<Integer> getInputFluidCounts(IMachineInventory inventory) {
        return delegate.getInputFluidCounts(inventory);
    }
    @Override public int getEnergy(IMachineInventory inventory) {
        // Example: a delegate cost of 4000 with energyScale 0.5 gives 2000. A cost of 1 with scale
        // 0.25 rounds to 0 and is raised to 1, so a wrapped recipe never costs zero energy.
        return Math.max(1, Math.round(delegate.getEnergy(inventory) * energyScale));
    }
    @Override public float getXp(IMachineInventory inventory) {
        return delegate.getXp(inventory);
    }

    private List<ItemStack> scaleItems(List<ItemStack> stacks) {
        // An empty list is handed back as is rather than copied.
        if (stacks.isEmpty()) return stacks;
        List<ItemStack> out = new ArrayList<>(stacks.size());
        for (ItemStack s : stacks) {
            // Each stack is copied with its count times outputScale, so 2 items with outputScale 3
            // become a new stack of 6.
            ItemStack copy = s.copyWithCount(s.getCount() * outputScale);
            out.add(copy);
        }
        return out;
    }

    private List<FluidStack> scaleFluids(List<FluidStack> stacks) {
        if (stacks.isEmpty()) return stacks;
        List<FluidStack> out = new ArrayList<>(stacks.size());
        for (FluidStack s : stacks) {
            // Fluid amounts scale the same way: 250 mB with outputScale 4 becomes 1000 mB.
            FluidStack copy = s.copyWithAmount(s.getAmount() * outputScale);
            out.add(copy);
        }
        return out;
    }
}
