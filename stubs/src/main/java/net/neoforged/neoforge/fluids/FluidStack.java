// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    private final Fluid fluid;
    private int amount;
    private final DataComponentPatch components;

    public FluidStack(Fluid fluid, int amount) {
        this(fluid, amount, DataComponentPatch.EMPTY);
    }

    public FluidStack(Holder<Fluid> fluid, int amount, DataComponentPatch components) {
        this(fluid == null ? null : fluid.value(), amount, components);
    }

    private FluidStack(Fluid fluid, int amount, DataComponentPatch components) {
        this.fluid = fluid;
        this.amount = amount;
        this.components = components;
    }

    public boolean isEmpty() {
        return this == EMPTY || fluid == null || fluid == Fluids.EMPTY || amount <= 0;
    }

    /** The fluid, or Fluids.EMPTY for an empty stack. */
    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void grow(int amount) {
        setAmount(this.amount + amount);
    }

    public void shrink(int amount) {
        setAmount(this.amount - amount);
    }

    public boolean is(TagKey<Fluid> tag) {
        return getFluid().is(tag);
    }

    public boolean is(Fluid other) {
        return getFluid() == other;
    }

    public FluidStack copy() {
        return isEmpty() ? EMPTY : new FluidStack(fluid, amount, components);
    }

    public FluidStack copyWithAmount(int amount) {
        return isEmpty() ? EMPTY : new FluidStack(fluid, amount, components);
    }

    public DataComponentPatch getComponentsPatch() {
        return components;
    }

    public static boolean isSameFluid(FluidStack first, FluidStack second) {
        return first.getFluid() == second.getFluid();
    }

    public static boolean isSameFluidSameComponents(FluidStack first, FluidStack second) {
        return isSameFluid(first, second) && first.components.equals(second.components);
    }

    public net.minecraft.network.chat.Component getHoverName() {
        // NeoForge asks the fluid's type for this name; this stub builds a translation key from
        // the registry id instead.
        net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(fluid);
        return net.minecraft.network.chat.Component.translatable(id == null ? "block.minecraft.air"
                : "fluid_type." + id.getNamespace() + "." + id.getPath().replace('/', '.'));
    }

    /** Saves fluid id and amount. */
    public net.minecraft.nbt.Tag save(net.minecraft.core.HolderLookup.Provider registries) {
        // Writes only id and amount, even for an empty stack; NeoForge also writes the components
        // and throws when asked to save an empty stack.
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        tag.putString("id", String.valueOf(net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(fluid)));
        tag.putInt("amount", getAmount());
        return tag;
    }

    public static FluidStack parseOptional(net.minecraft.core.HolderLookup.Provider registries, net.minecraft.nbt.CompoundTag tag) {
        // Reads only id and amount, so saved components are lost, unlike NeoForge.
        net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.tryParse(tag.getString("id"));
        Fluid found = id == null ? null : net.minecraft.core.registries.BuiltInRegistries.FLUID.get(id);
        return found == null ? EMPTY : new FluidStack(found, tag.getInt("amount"));
    }

    @Override
    public String toString() {
        return amount + " mB " + fluid;
    }

    /** Same fluid, same amount, same data. */
    public static boolean matches(FluidStack first, FluidStack second) {
        return first.getAmount() == second.getAmount() && isSameFluidSameComponents(first, second);
    }
}
