// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.common.items;

import net.minecraft.world.item.Item;

public final class TCFunctionalItems {
    private TCFunctionalItems() {
    }

    /** A wand that casts with the vis it holds. */
    public static class WandCastingItem extends Item {
        public WandCastingItem(Properties properties) {
            super(properties);
        }
    }
}
