// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** Whether any enchantment on the stack is in the tag. */
    public static boolean hasTag(ItemStack stack, TagKey<Enchantment> tag) {
        for (Holder<Enchantment> enchantment : stack.getTagEnchantments().keySet()) {
            if (enchantment.is(tag)) {
                return true;
            }
        }
        return false;
    }
}
