// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.resources.language;

import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

public final class I18n {
    private I18n() {
    }

    public static String get(String key, Object... args) {
        String pattern = Language.getInstance().getOrDefault(key);
        if (args.length == 0) {
            return pattern;
        }
        try {
            return String.format(pattern, args);
        } catch (IllegalFormatException badFormat) {
            // Gives the bare pattern; Minecraft prefixes it with "Format error: ".
            return pattern;
        }
    }

    public static boolean exists(String key) {
        return Language.getInstance().has(key);
    }
}
