/*
 * Recognises references to classes that a dedicated server does not have: internal names under
 * the client packages of Minecraft, Blaze3D and NeoForge, and descriptors that mention one.
 */
package net.briroza.skina.goldentweaks.util;

public final class ClientDistRefs {
    private static final String[] CLIENT_PREFIXES = {
        "net/minecraft/client/", "com/mojang/blaze3d/", "net/neoforged/neoforge/client/"
    };

    private ClientDistRefs() {
    }

    public static boolean isStripped(String internalName) {
        if (internalName == null) return false;
        // An array type descriptor such as [Lnet/minecraft/client/Minecraft; names its element.
        if (internalName.startsWith("[")) return descriptorHasStripped(internalName);
        for (String prefix : CLIENT_PREFIXES) {
            if (internalName.startsWith(prefix)) return true;
        }
        return false;
    }

    /** Checks every object type (L...;) in a field or method descriptor, arrays included. */
    public static boolean descriptorHasStripped(String descriptor) {
        if (descriptor == null) return false;
        int start = descriptor.indexOf('L');
        while (start >= 0) {
            int end = descriptor.indexOf(';', start);
            if (end < 0) return false;
            if (isStripped(descriptor.substring(start + 1, end))) return true;
            start = descriptor.indexOf('L', end);
        }
        return false;
    }
}
