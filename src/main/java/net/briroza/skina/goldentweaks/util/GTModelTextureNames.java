/*
 * Hands back one canonical instance per distinct texture name through a Guava weak interner, so
 * unused names can still be collected.
 */
package net.briroza.skina.goldentweaks.util;

import com.google.common.collect.Interner;
import com.google.common.collect.Interners;

import org.jetbrains.annotations.NotNull;

public final class GTModelTextureNames {

    private static final Interner<String> NAMES = Interners.newWeakInterner();

    private GTModelTextureNames() {}

    @NotNull
    public static String share(@NotNull String name) {
        return NAMES.intern(name);
    }
}
