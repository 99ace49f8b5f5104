// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.common.integration.tc;

import net.minecraft.resources.ResourceLocation;

import thaumcraft.api.aspects.Aspect;

public final class AspectIds {
    private AspectIds() {
    }

    /** An aspect's id: its tag in the thaumcraft namespace. */
    public static ResourceLocation getAspectId(Aspect aspect) {
        return ResourceLocation.fromNamespaceAndPath("thaumcraft", aspect.getTag());
    }
}
