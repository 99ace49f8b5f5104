/*
 * Turns an aspect tag into its display component. A null tag, an unknown tag or unloadable
 * Thaumcraft classes all come back as null, so callers need only one null check.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

import thaumcraft.api.aspects.Aspect;

/**
 * Thaumcraft-side aspect display names. The catch guards against Thaumcraft
 * classes being unavailable at runtime.
 */
public final class GTAspectNames {

    private GTAspectNames() {}

    /** The display name of the aspect with the given tag, or null. */
    @Nullable
    public static Component of(String aspectTag) {
        if (aspectTag == null) {
            return null;
        }
        try {
            // The lookup takes the bare tag, so callers must pass the tag and not a namespaced id.
            var aspect = Aspect.getAspect(aspectTag);
            return aspect == null ? null : aspect.displayName();
        } catch (NoClassDefFoundError absent) {
            return null;
        }
    }
}
