// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.lib.util;

import net.minecraft.world.item.Item;

public final class Utils {
    private Utils() {
    }

    public static Item.Properties itemProperties() {
        return new Item.Properties();
    }
}
