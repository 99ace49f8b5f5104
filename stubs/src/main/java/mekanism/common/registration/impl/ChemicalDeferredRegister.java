// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.registration.impl;

import java.util.function.Supplier;

import mekanism.api.MekanismAPI;
import mekanism.api.chemical.Chemical;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Mekanism's deferred register for chemicals; its holders are DeferredChemicals. */
public class ChemicalDeferredRegister extends DeferredRegister<Chemical> {
    public ChemicalDeferredRegister(String namespace) {
        super(MekanismAPI.CHEMICAL_REGISTRY_NAME, namespace);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <I extends Chemical> DeferredChemical<I> register(String name, Supplier<? extends I> supplier) {
        return (DeferredChemical<I>) super.register(name, supplier);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <I extends Chemical> DeferredHolder<Chemical, I> createHolder(ResourceKey<? extends Registry<Chemical>> registryKey, ResourceLocation id) {
        return (DeferredHolder<Chemical, I>) new DeferredChemical<>(id);
    }
}
