/*
 * Maps Thaumcraft aspects to and from resource ids in the thaumcraft namespace, with the aspect's
 * tag as the id path.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import net.minecraft.resources.ResourceLocation;

import thaumcraft.api.aspects.Aspect;

/**
 * Thaumcraft aspect ↔ {@link ResourceLocation} mapping. Only the {@link Aspect} class is touched, inside method
 * bodies; callers should check that Thaumcraft is loaded before invoking.
 */
public final class ThaumcraftAspectIds {

    private static final String NAMESPACE = "thaumcraft";

    private ThaumcraftAspectIds() {
    }

    /** Resolve the aspect by the id's path; null for a null id. */
    public static Aspect find(ResourceLocation id) {
        // Only the path is passed to Aspect.getAspect, so the namespace of the given id is
        // ignored.
        return id == null ? null : Aspect.getAspect(id.getPath());
    }

    /** Inverse of {@link #find}; null for a null aspect. */
    public static ResourceLocation idOf(Aspect aspect) {
        // The namespace is always thaumcraft and the path is the aspect's tag, the same string
        // find hands back to Aspect.getAspect.
        return aspect == null ? null : ResourceLocation.fromNamespaceAndPath(NAMESPACE, aspect.getTag());
    }
}
