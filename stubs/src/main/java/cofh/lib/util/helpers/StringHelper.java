// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.lib.util.helpers;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class StringHelper {
    private StringHelper() {
    }

    /** Whether the language has a translation for the key. */
    public static boolean canLocalize(String key) {
        return Language.getInstance().has(key);
    }

    public static MutableComponent getTextComponent(String key) {
        return Component.translatable(key);
    }
}
