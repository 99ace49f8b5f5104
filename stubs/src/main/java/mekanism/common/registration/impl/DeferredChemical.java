// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.registration.impl;

import mekanism.api.MekanismAPI;
import mekanism.api.chemical.Chemical;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;

public class DeferredChemical<T extends Chemical> extends DeferredHolder<Chemical, T> {
    protected DeferredChemical(ResourceLocation name) {
        super(ResourceKey.create(MekanismAPI.CHEMICAL_REGISTRY_NAME, name));
    }
}
