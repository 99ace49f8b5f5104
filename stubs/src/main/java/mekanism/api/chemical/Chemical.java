// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.api.chemical;

import mekanism.api.MekanismAPI;

import net.minecraft.resources.ResourceLocation;

public class Chemical {
    private final ResourceLocation icon;
    private final int tint;

    public Chemical(ChemicalBuilder builder) {
        this.icon = builder.texture;
        this.tint = builder.tint;
    }

    public ResourceLocation getIcon() {
        return icon;
    }

    public int getTint() {
        return tint;
    }

    /** chemical.<namespace>.<path> of the chemical's registry name. */
    public String getTranslationKey() {
        ResourceLocation name = MekanismAPI.CHEMICAL_REGISTRY.getKey(this);
        return "chemical." + name.getNamespace() + "." + name.getPath().replace('/', '.');
    }
}
