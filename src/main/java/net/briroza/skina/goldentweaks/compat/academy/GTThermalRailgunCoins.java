/*
 * Maps Thermal coin item registry ids to railgun damage multipliers and converts between items,
 * coin variant ids and textures. A thrown coin stores the item id as its variant. That id later
 * yields its multiplier, an item stack for it, and its entity texture. Ids absent from the table
 * are not treated as Thermal coins and get a 1.0 multiplier.
 */
package net.briroza.skina.goldentweaks.compat.academy;

import com.mohistmc.academy.world.entity.CoinEntity;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Thermal coin items usable as railgun coins, with their damage multipliers.
 */
public final class GTThermalRailgunCoins {

    /**
     * Keys are full namespaced item ids as produced by idOf; for example, a gold coin scales
     * damage by 2.0.
     */
    private static final Map<String, Double> MULTIPLIERS = Map.ofEntries(
            Map.entry("thermal:iron_coin", 1.0),
            Map.entry("thermal:gold_coin", 2.0),
            Map.entry("thermal:copper_coin", 0.8),
            Map.entry("thermal:netherite_coin", 8.0),
            Map.entry("thermal:tin_coin", 1.2),
            Map.entry("thermal:lead_coin", 1.4),
            Map.entry("thermal:silver_coin", 1.5),
            Map.entry("thermal:nickel_coin", 2.4),
            Map.entry("thermal:signalum_coin", 6.0),
            Map.entry("thermal:lumium_coin", 6.0),
            Map.entry("thermal:enderium_coin", 10.0),
            Map.entry("thermal:bronze_coin", 1.6),
            Map.entry("thermal:electrum_coin", 2.5),
            Map.entry("thermal:invar_coin", 2.7),
            Map.entry("thermal:constantan_coin", 1.7)
    );

    public static boolean isThermalCoin(final ItemStack stack) {
        // An empty stack is rejected before its item id is looked up.
        return !stack.isEmpty() && MULTIPLIERS.containsKey(idOf(stack.getItem()));
    }

    public static String variantOf(final ItemStack stack) {
        final String id = idOf(stack.getItem());
        // Items outside the table give an empty variant, which multiplierOf reads as 1.0.
        return MULTIPLIERS.containsKey(id) ? id : "";
    }

    public static double multiplierOf(final CoinEntity coin) {
        final Double value = MULTIPLIERS.get(((GTCoinVariant) coin).gt$getCoinVariant());
        return value != null ? value : 1.0;
    }

    /**
     * Item stack for a coin variant id, or an empty stack when the id is missing, unparsable or unknown.
     */
    public static ItemStack stackForVariant(final String variant) {
        if (variant == null || variant.isEmpty()) {
            return ItemStack.EMPTY;
        }
        final ResourceLocation id = ResourceLocation.tryParse(variant);
        if (id == null) {
            return ItemStack.EMPTY;
        }
        // The item registry maps an unknown id to air, which becomes an empty stack here.
        final var item = BuiltInRegistries.ITEM.get(id);
        return item == Items.AIR ? ItemStack.EMPTY : new ItemStack(item);
    }

    /**
     * Item texture of the coin's variant, or the fallback when the coin has no parsable variant.
     */
    public static net.minecraft.resources.ResourceLocation entityTexture(
            final CoinEntity coin,
            final net.minecraft.resources.ResourceLocation fallback
    ) {
        final String variant = ((GTCoinVariant) coin).gt$getCoinVariant();
        if (variant.isEmpty()) {
            return fallback;
        }
        final ResourceLocation id = ResourceLocation.tryParse(variant);
        if (id == null) {
            return fallback;
        }
        // For "thermal:gold_coin" this gives namespace thermal with path
        // textures/item/gold_coin_0.png; the id is not checked against the table.
        return net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(
                id.getNamespace(),
                "textures/item/" + id.getPath() + "_0.png"
        );
    }

    private static String idOf(final Item item) {
        // Registry keys render as namespace:path, matching the table's keys.
        return BuiltInRegistries.ITEM.getKey(item).toString();
    }

    private GTThermalRailgunCoins() {
    }
}
