// Stand-in for Apothic Enchanting (dev.shadowsoffire.apothic_enchanting), written from the mod's callers.
package dev.shadowsoffire.apothic_enchanting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ApothicEnchanting {
    /** Filled when the enchantment data loads. */
    public static final Map<Holder<Enchantment>, EnchantmentInfo> ENCHANTMENT_INFO = new HashMap<>();

    private ApothicEnchanting() {
    }

    /** The loaded info of the enchantment, null when there is none. */
    public static EnchantmentInfo getEnchInfo(Holder<Enchantment> enchantment) {
        return ENCHANTMENT_INFO.get(enchantment);
    }
}
