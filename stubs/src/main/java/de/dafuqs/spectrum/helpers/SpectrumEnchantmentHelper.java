// Stand-in for Spectrum (de.dafuqs.spectrum), written from the mod's callers.
package de.dafuqs.spectrum.helpers;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public final class SpectrumEnchantmentHelper {
    private SpectrumEnchantmentHelper() {
    }

    /** The highest level of the enchantment on the entity's main-hand item and armour. */
    public static int getEquipmentLevel(RegistryAccess registryAccess, ResourceKey<Enchantment> key, LivingEntity entity) {
        int level = levelOn(entity.getMainHandItem(), key);
        for (ItemStack armor : entity.getArmorSlots()) {
            level = Math.max(level, levelOn(armor, key));
        }
        return level;
    }

    private static int levelOn(ItemStack stack, ResourceKey<Enchantment> key) {
        int level = 0;
        for (Holder<Enchantment> enchantment : stack.getTagEnchantments().keySet()) {
            if (enchantment instanceof Holder.Reference<Enchantment> reference && reference.is(key)) {
                level = Math.max(level, stack.getEnchantmentLevel(enchantment));
            }
        }
        return level;
    }
}
