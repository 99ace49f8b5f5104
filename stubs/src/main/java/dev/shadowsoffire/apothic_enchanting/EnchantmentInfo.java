// Stand-in for Apothic Enchanting (dev.shadowsoffire.apothic_enchanting), written from the mod's callers.
package dev.shadowsoffire.apothic_enchanting;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

/** What Apothic Enchanting knows of an enchantment; the fallback is the one made without data. */
public record EnchantmentInfo(Holder<Enchantment> enchantment, boolean loaded) {
    public static EnchantmentInfo fallback(Holder<Enchantment> enchantment) {
        return new EnchantmentInfo(enchantment, false);
    }
}
