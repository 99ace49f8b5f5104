// Stand-in for Spectrum (de.dafuqs.spectrum), written from the mod's callers.
package de.dafuqs.spectrum.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class SpectrumEnchantmentKeys {
    public static final ResourceKey<Enchantment> INVENTORY_INSERTION =
            ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("spectrum", "inventory_insertion"));

    private SpectrumEnchantmentKeys() {
    }
}
