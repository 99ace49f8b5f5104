// Stand-in for Spectrum (de.dafuqs.spectrum), written from the mod's callers.
package de.dafuqs.spectrum.registries;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;

public final class SpectrumEnchantmentTags {
    public static final TagKey<Enchantment> INVENTORY_INSERTION_EFFECT =
            TagKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("spectrum", "inventory_insertion_effect"));

    private SpectrumEnchantmentTags() {
    }
}
