/*
 * Decides whether an item stack is nuclear fuel and how radioactive it is: mio_icif nuclear
 * material items report their own value, and other stacks count only through the c:nuclear tag,
 * then share one configured rating.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import com.miophas.singularity_iteration.common.item.resource.mio_icif_nuclear_material;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Nuclear fuel checks. Native mio_icif nuclear materials win (their own
 * radioactivity); any other stack tagged {@code c:nuclear} uses one
 * configured rating.
 */
public final class GTNukeFuel {

    /** The {@code c:nuclear} tag for foreign fuel. */
    public static final TagKey<Item> NUCLEAR =
            TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "nuclear"));

    private GTNukeFuel() {}

    /** Whether {@code stack} counts as nuclear fuel. */
    public static boolean isNuclear(ItemStack stack) {
        // Empty stacks fail before the type and tag checks.
        if (stack.isEmpty()) return false;
        if (stack.getItem() instanceof mio_icif_nuclear_material) return true;
        return stack.is(NUCLEAR);
    }

    /**
     * The item's radioactivity; 0 for empty stacks and stacks that are not
     * nuclear.
     */
    public static float radioactivity(ItemStack stack) {
        if (stack.isEmpty()) return 0.0F;
        // Tested before the tag, so a native material that also carries c:nuclear keeps its own
        // value instead of the configured one.
        if (stack.getItem() instanceof mio_icif_nuclear_material nuclear) {
            return nuclear.getRadioactivity();
        }
        if (stack.is(NUCLEAR)) {
            // Fetched from the config on every call rather than stored here.
            return GoldenTweaksCommonConfig.getNukeForeignFuelRadioactivity();
        }
        return 0.0F;
    }
}
