/*
 * Reads GT's data-driven Thaumcraft files: the JSON objects under data/<namespace>/gt_thaumcraft/<kind>/
 * of a resource manager, each by its id (the namespace and the path below the kind's folder,
 * without ".json"), and the value forms they share. A file that cannot be read or names an unknown
 * item or aspect is skipped with a warning; the others still load.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public final class GTThaumcraftData {
    private static final String ROOT = "gt_thaumcraft/";

    private GTThaumcraftData() {
    }

    /** Hands each file of the kind to the body, in id order. */
    /** Swaps the recipes of one kind in Thaumcraft's recipe list for a freshly loaded set. */
    public static void replaceRecipes(Class<?> type, List<?> loaded) {
        synchronized (ThaumcraftApi.getCraftingRecipes()) {
            ThaumcraftApi.getCraftingRecipes().removeIf(type::isInstance);
            ThaumcraftApi.getCraftingRecipes().addAll(loaded);
        }
    }

    public static void each(ResourceManager resources, String kind, BiConsumer<ResourceLocation, JsonObject> body) {
        String folder = ROOT + kind;
        for (Map.Entry<ResourceLocation, Resource> file : resources.listResources(folder, id -> id.getPath().endsWith(".json")).entrySet()) {
            String path = file.getKey().getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getKey().getNamespace(),
                    path.substring(folder.length() + 1, path.length() - ".json".length()));
            try (Reader reader = file.getValue().openAsReader()) {
                body.accept(id, JsonParser.parseReader(reader).getAsJsonObject());
            } catch (Exception bad) {
                GoldenTweaks.LOGGER.warn("[GT] Thaumcraft {} {} skipped: {}", kind, id, bad.toString());
            }
        }
    }

    /** {"tag": amount, ...} */
    public static AspectList aspects(JsonObject json) {
        AspectList aspects = new AspectList();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            aspects.add(aspect(entry.getKey()), entry.getValue().getAsInt());
        }
        return aspects;
    }

    public static Aspect aspect(String tag) {
        Aspect aspect = Aspect.getAspect(tag);
        if (aspect == null) {
            throw new IllegalArgumentException("unknown aspect " + tag);
        }
        return aspect;
    }

    public static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).orElse(null);
        if (item == null) {
            throw new IllegalArgumentException("unknown item " + id);
        }
        return item;
    }

    /** "namespace:item", or {"item": "namespace:item", "count": n}. */
    public static ItemStack stack(JsonElement json) {
        if (json.isJsonPrimitive()) {
            return new ItemStack(item(json.getAsString()));
        }
        JsonObject object = json.getAsJsonObject();
        return new ItemStack(item(object.get("item").getAsString()), object.has("count") ? object.get("count").getAsInt() : 1);
    }

    public static Ingredient ingredient(JsonElement json) {
        return Ingredient.of(item(json.getAsString()));
    }

    public static List<Ingredient> ingredients(JsonElement json) {
        List<Ingredient> ingredients = new ArrayList<>();
        json.getAsJsonArray().forEach(element -> ingredients.add(ingredient(element)));
        return ingredients;
    }
}
