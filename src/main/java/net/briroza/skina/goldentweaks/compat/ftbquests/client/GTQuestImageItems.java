/*
 * Turns an FTB Library image icon into an item or fluid stack. resolveItem prefers the icon's own
 * item ingredient and otherwise treats the icon's string form as a texture path; resolveFluid only
 * uses the path. Item lookup guesses registry ids from the path, then falls back to
 * GTItemTextureIndex unless the path looks like a fluid texture. Fluid lookup scans registered
 * fluids for a matching still or flowing texture. Results are cached per path: item misses are not
 * stored, fluid misses are.
 */
package net.briroza.skina.goldentweaks.compat.ftbquests.client;

import dev.ftb.mods.ftblibrary.icon.Icon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves quest image textures to cached item and fluid stacks.
 */
public final class GTQuestImageItems {

    /**
     * Checked in this order; only the first matching suffix is removed.
     */
    private static final String[] TEXTURE_SUFFIXES = {
            "_still", "_flowing", "_flow", "_side", "_top", "_bottom",
            "_front", "_back", "_end", "_inner", "_outer", "_source"
    };

    private static final Map<String, ItemStack> ITEM_CACHE = new ConcurrentHashMap<>();
    private static final Map<String, FluidStack> FLUID_CACHE = new ConcurrentHashMap<>();

    private GTQuestImageItems() {}

    /**
     * Item represented by an image icon.
     */
    public static ItemStack resolveItem(@Nullable Icon icon) {
        if (icon == null || icon.isEmpty()) {
            return ItemStack.EMPTY;
        }
        if (icon.getIngredient() instanceof ItemStack stack && !stack.isEmpty()) {
            return stack;
        }
        // The icon's string form is taken as a texture path such as namespace:folder/name.
        return fromItemTexture(icon.toString());
    }

    public static FluidStack resolveFluid(@Nullable Icon icon) {
        if (icon == null || icon.isEmpty()) {
            return FluidStack.EMPTY;
        }
        return fromFluidTexture(icon.toString());
    }

    private static ItemStack fromItemTexture(String texturePath) {
        if (texturePath == null || texturePath.isEmpty()) {
            return ItemStack.EMPTY;
        }

        ItemStack cached = ITEM_CACHE.get(texturePath);
        if (cached != null) {
            return cached;
        }

        ItemStack resolved = lookupItem(texturePath);
        if (!resolved.isEmpty()) {
            // Misses are not cached, so an unresolved path repeats the full lookup, including the
            // sprite index, on every call.
            ITEM_CACHE.put(texturePath, resolved);
        }
        return resolved;
    }

    private static FluidStack fromFluidTexture(String texturePath) {
        if (texturePath == null || texturePath.isEmpty()) {
            return FluidStack.EMPTY;
        }

        FluidStack cached = FLUID_CACHE.get(texturePath);
        if (cached != null) {
            return cached;
        }

        FluidStack resolved = lookupFluid(texturePath);
        // Empty results are cached too, so the registry scan runs at most once per path.
        FLUID_CACHE.put(texturePath, resolved);
        return resolved;
    }

    /**
     * Resolves item from texture path.
     */
    private static ItemStack lookupItem(String texturePath) {
        int colon = texturePath.indexOf(':');
        // A missing colon or one at index 0 leaves no namespace, so no id can be formed.
        if (colon <= 0) {
            return ItemStack.EMPTY;
        }

        String namespace = texturePath.substring(0, colon);
        String path = texturePath.substring(colon + 1);
        int slash = path.indexOf('/');
        // The first folder is dropped, so "minecraft:item/iron_ingot" gives path "iron_ingot";
        // textures under "fluid/" never resolve to an item.
        if (slash > 0) {
            if ("fluid".equals(path.substring(0, slash))) {
                return ItemStack.EMPTY;
            }
            path = path.substring(slash + 1);
        }

        for (String candidate : candidates(namespace, path)) {
            ItemStack stack = item(candidate);
            if (!stack.isEmpty()) {
                return stack;
            }
        }

        // Fluid-like textures skip the sprite index so they do not resolve to some item whose
        // model happens to use that sprite.
        if (looksLikeFluid(texturePath)) {
            return ItemStack.EMPTY;
        }

        return GTItemTextureIndex.findByTexture(texturePath);
    }

    /**
     * True if texture path belongs to a fluid.
     */
    private static boolean looksLikeFluid(String texturePath) {
        if (texturePath.contains("/fluid/")) {
            return true;
        }

        int slash = texturePath.lastIndexOf('/');
        String file = slash >= 0 ? texturePath.substring(slash + 1) : texturePath;
        // "water_still" and "lava_flow" count as fluids; "stone_top" does not.
        return file.endsWith("_still") || file.endsWith("_flow") || file.endsWith("_flowing");
    }

    /**
     * Maps fluid texture to FluidStack.
     */
    private static FluidStack lookupFluid(String texturePath) {
        // Invalid resource names give null and end the lookup.
        ResourceLocation texture = ResourceLocation.tryParse(texturePath);
        if (texture == null) {
            return FluidStack.EMPTY;
        }

        for (Fluid fluid : BuiltInRegistries.FLUID) {
            IClientFluidTypeExtensions ext;
            try {
                ext = IClientFluidTypeExtensions.of(fluid);
            } catch (Throwable ignored) {
                continue;
            }

            if (ext == null) {
                continue;
            }

            // The first fluid in registry order whose still or flowing texture equals the path is
            // chosen.
            if (!texture.equals(ext.getStillTexture()) && !texture.equals(ext.getFlowingTexture())) {
                continue;
            }

            FluidStack stack = new FluidStack(fluid, 1000);
            // A stack of an empty fluid reports empty, so the scan moves on to the next fluid.
            if (!stack.isEmpty()) {
                return stack;
            }
        }

        return FluidStack.EMPTY;
    }

    /**
     * Generates item id candidates from a texture path.
     */
    private static List<String> candidates(String namespace, String path) {
        // Example: path "machine/furnace_front" in namespace "m" yields m:machine/furnace_front,
        // m:furnace_front, m:furnace_front_machine and m:furnace, tried in that order.
        List<String> candidates = new ArrayList<>(4);
        addCandidate(candidates, namespace, path);

        String[] segments = path.split("/");
        String file = segments[segments.length - 1];
        addCandidate(candidates, namespace, file);

        if (segments.length >= 2) {
            addCandidate(candidates, namespace, file + "_" + segments[segments.length - 2]);
        }

        String stripped = stripSuffix(file);
        if (stripped != null) {
            addCandidate(candidates, namespace, stripped);
        }

        return candidates;
    }

    private static void addCandidate(List<String> list, String namespace, String path) {
        String id = namespace + ":" + path;
        // Duplicates, as when the path has no folder and equals file, and empty paths are dropped.
        if (!path.isEmpty() && !list.contains(id)) {
            list.add(id);
        }
    }

    private static @Nullable String stripSuffix(String value) {
        for (String suffix : TEXTURE_SUFFIXES) {
            // Requiring a longer value keeps a name that is only a suffix, like "_top", from being
            // stripped to empty.
            if (value.length() > suffix.length() && value.endsWith(suffix)) {
                return value.substring(0, value.length() - suffix.length());
            }
        }
        return null;
    }

    private static ItemStack item(String id) {
        ResourceLocation key = ResourceLocation.tryParse(id);
        if (key == null) {
            return ItemStack.EMPTY;
        }

        Item item = BuiltInRegistries.ITEM.get(key);
        // The item registry returns air for unknown ids, so air is treated as not found.
        return item == Items.AIR ? ItemStack.EMPTY : item.getDefaultInstance();
    }
}
