// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.common.integration.appeng;

import appeng.api.stacks.AEKey;

import net.minecraft.resources.ResourceLocation;

/** An aspect as an ME network key, known by its id (thaumcraft:<tag>). */
public final class AEssentiaKey extends AEKey {
    private final ResourceLocation id;

    private AEssentiaKey(ResourceLocation id) {
        this.id = id;
    }

    public static AEssentiaKey of(ResourceLocation id) {
        return new AEssentiaKey(id);
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AEssentiaKey key && key.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
