// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.api.storage;

import net.minecraft.resources.ResourceLocation;

/** An amount of one aspect, known by the aspect's id. */
public record AspectStack(ResourceLocation aspect, long amount) {
}
