/*
 * The game items GT's Thaumcraft content shows in Thaumcraft's place.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class GTThaumcraftAdditionalItems {
    private GTThaumcraftAdditionalItems() {
    }

    /** The icon of the cosmic aspects: a nether star. */
    public static ItemStack cosmicIconStack() {
        return new ItemStack(Items.NETHER_STAR);
    }
}
