// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.Fluid;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(null, 0);

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    /** The fluid, or Fluids.EMPTY for an empty stack. */
    public Fluid getFluid() {
        return isEmpty() ? net.minecraft.world.level.material.Fluids.EMPTY : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isEmpty() {
        return this == EMPTY || fluid == null || amount <= 0;
    }

    public FluidStack copyWithAmount(int amount) {
        return new FluidStack(fluid, amount);
    }

    public FluidStack(net.minecraft.core.Holder<Fluid> fluid, int amount, net.minecraft.core.component.DataComponentPatch patch) {
        this(fluid.value(), amount);
    }

    /** The stand-in's fluid stacks carry no components. */
    public net.minecraft.core.component.DataComponentPatch getComponentsPatch() {
        return net.minecraft.core.component.DataComponentPatch.EMPTY;
    }

    public FluidStack copy() {
        return isEmpty() ? EMPTY : new FluidStack(fluid, amount);
    }

    public boolean is(Fluid other) {
        return !isEmpty() && fluid == other;
    }

    public void grow(int added) {
        amount += added;
    }

    public void shrink(int taken) {
        amount -= taken;
    }

    public net.minecraft.network.chat.Component getHoverName() {
        net.minecraft.resources.ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(fluid);
        return net.minecraft.network.chat.Component.translatable(id == null ? "block.minecraft.air"
                : "fluid_type." + id.getNamespace() + "." + id.getPath().replace('/', '.'));
    }

    public static boolean isSameFluid(FluidStack a, FluidStack b) {
        return a.getFluid() == b.getFluid();
    }

    public static boolean isSameFluidSameComponents(FluidStack a, FluidStack b) {
        return isSameFluid(a, b);
    }

    /** Saves fluid id and amount. */
    public net.minecraft.nbt.Tag save(net.minecraft.core.HolderLookup.Provider registries) {
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        tag.putString("id", String.valueOf(net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(fluid)));
        tag.putInt("amount", getAmount());
        return tag;
    }

    public static FluidStack parseOptional(net.minecraft.core.HolderLookup.Provider registries, net.minecraft.nbt.CompoundTag tag) {
        net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.tryParse(tag.getString("id"));
        Fluid found = id == null ? null : net.minecraft.core.registries.BuiltInRegistries.FLUID.get(id);
        return found == null ? EMPTY : new FluidStack(found, tag.getInt("amount"));
    }

    @Override
    public String toString() {
        return getAmount() + " " + net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(fluid);
    }
}
