/*
 * Maps texture sprite names to the first item whose baked model uses that sprite, so a bare
 * texture path can be turned back into an item. findByTexture builds the map lazily on the first
 * call made while a client level exists and stores it in index for later calls. build walks the
 * item registry, gets each item's model from the item renderer, and feeds the particle icon, each
 * side's quads and the unculled quads through put. Once index is set, the shown code does not
 * rebuild it.
 */
package net.briroza.skina.goldentweaks.compat.ftbquests.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.model.data.ModelData;
import org.jetbrains.annotations.Nullable;

/**
 * Builds texture sprite -> representative ItemStack index.
 */
public final class GTItemTextureIndex {

    /**
     * Null until the first build; after that it holds the full sprite-to-item mapping.
     */
    private static @Nullable Map<String, ItemStack> index;

    private GTItemTextureIndex() {}

    public static ItemStack findByTexture(@Nullable String texturePath) {
        if (texturePath == null || texturePath.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // Read once into a local so the null check and the lookup use the same map.
        @Nullable Map<String, ItemStack> i = index;
        if (i == null) {
            // With no level loaded nothing is built and index stays null, so a later call tries
            // again.
            if (Minecraft.getInstance().level == null) {
                return ItemStack.EMPTY;
            }
            i = build();
            index = i;
        }

        // Keys are exact sprite name strings, so texturePath must match one character for
        // character.
        return i.getOrDefault(texturePath, ItemStack.EMPTY);
    }

    private static Map<String, ItemStack> build() {
        // Pre-sized at 16384 so a large item registry does not force repeated rehashing.
        Map<String, ItemStack> result = new HashMap<>(16384);

        Minecraft mc = Minecraft.getInstance();
        ItemRenderer itemRenderer = mc.getItemRenderer();
        // This empty map is still cached by findByTexture, so later lookups return EMPTY.
        if (itemRenderer == null) {
            return result;
        }

        RandomSource random = RandomSource.create();
        for (Item item : BuiltInRegistries.ITEM) {
            ItemStack prototype = new ItemStack(item);
            // Items whose default stack is empty, such as air, have nothing to index.
            if (prototype.isEmpty()) {
                continue;
            }

            BakedModel model;
            // A model lookup that throws skips only that item.
            try {
                model = itemRenderer.getModel(prototype, mc.level, mc.player, 0);
            } catch (Throwable ignored) {
                continue;
            }

            if (model == null) {
                continue;
            }

            // put keeps the first item seen per sprite, so registry order decides ties: if two
            // items share a texture, the one iterated first wins, and the particle icon is
            // recorded before face and unculled quads.
            try {
                put(result, model.getParticleIcon(ModelData.EMPTY), prototype);
                for (Direction dir : Direction.values()) {
                    putAll(result, model.getQuads(null, dir, random, ModelData.EMPTY, null), prototype);
                }
                putAll(result, model.getQuads(null, null, random, ModelData.EMPTY, null), prototype);
            } catch (Throwable ignored) {
            }
        }

        return result;
    }

    private static void putAll(Map<String, ItemStack> map, List<BakedQuad> quads, ItemStack prototype) {
        for (BakedQuad quad : quads) {
            put(map, quad.getSprite(), prototype);
        }
    }

    private static void put(Map<String, ItemStack> map, TextureAtlasSprite sprite, ItemStack prototype) {
        if (sprite == null) {
            return;
        }

        // The key is the sprite's resource name as text, in namespace:path form.
        String texture = sprite.contents().name().toString();
        if (texture.isEmpty()) {
            return;
        }

        map.putIfAbsent(texture, prototype);
    }
}
