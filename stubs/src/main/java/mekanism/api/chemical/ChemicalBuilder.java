// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.api.chemical;

import net.minecraft.resources.ResourceLocation;

public class ChemicalBuilder {
    final ResourceLocation texture;
    int tint = 0xFFFFFF;

    private ChemicalBuilder(ResourceLocation texture) {
        this.texture = texture;
    }

    public static ChemicalBuilder builder(ResourceLocation texture) {
        return new ChemicalBuilder(texture);
    }

    public ChemicalBuilder tint(int tint) {
        this.tint = tint;
        return this;
    }
}
