/*
 * Answers whether a living entity wears armor carrying the hazmat_protection enchantment. protects
 * resolves the enchantment holder from the entity's level registry, then checks each armor slot
 * with isEnchanted, stopping at the first enchanted piece. Any missing link along the way, such as
 * no entity, no level or no registered enchantment, makes the answer false.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Lookup of the {@code hazmat_protection} enchantment and whether an entity's armor carries it.
 */
public final class GTHazmatEnchantment {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("goldentweaks", "hazmat_protection");

    private GTHazmatEnchantment() {}

    /** The hazmat_protection enchantment holder, or null if it isn't registered in this level. */
    private static Holder<Enchantment> holder(LivingEntity entity) {
        if (entity == null || entity.level() == null) return null;
        // registryOrThrow throws if the level has no enchantment registry at all, while a missing
        // entry under ID gives null here instead.
        return entity.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT)
                .getHolder(ID).orElse(null);
    }

    /**
     * Null-safe {@link net.minecraft.world.item.ItemStack#getEnchantmentLevel} > 0.
     */
    public static boolean isEnchanted(ItemStack stack,
            Holder<Enchantment> ench) {
        // The holder check comes first, so a null holder returns false without touching the stack.
        // Any level of 1 or more counts as enchanted.
        return ench != null && !stack.isEmpty() && stack.getEnchantmentLevel(ench) > 0;
    }

    /**
     * Whether this entity is protected by hazmat_protection: true if any armor slot carries it.
     */
    public static boolean protects(LivingEntity entity) {
        if (entity == null) return false;
        Holder<Enchantment> ench = holder(entity);
        // With the enchantment absent from this level's registry, no armor can carry it, so the
        // armor scan is skipped.
        if (ench == null) return false;
        if (entity instanceof Player player) {
            for (ItemStack armor : player.getArmorSlots()) if (isEnchanted(armor, ench)) return true;
            return false;
        }
        for (ItemStack armor : entity.getArmorSlots()) if (isEnchanted(armor, ench)) return true;
        return false;
    }
}
