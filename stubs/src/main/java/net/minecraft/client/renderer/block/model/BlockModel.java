// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.block.model;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Either;

import net.minecraft.client.resources.model.Material;
import net.minecraft.resources.ResourceLocation;

public class BlockModel {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    public final Map<String, Either<Material, String>> textureMap;

    public BlockModel(Map<String, Either<Material, String>> textureMap) {
        this.textureMap = textureMap;
    }

    public static class Deserializer implements JsonDeserializer<BlockModel> {
        public Deserializer() {
        }

        @Override
        public BlockModel deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            // Reads only the texture map; Minecraft's also parses parent, elements, display
            // transforms and ambient occlusion.
            return new BlockModel(getTextureMap(object));
        }

        /** "#name" refers to another texture variable; anything else is a texture on the block atlas. */
        private Map<String, Either<Material, String>> getTextureMap(JsonObject json) {
            Map<String, Either<Material, String>> textures = new HashMap<>();
            if (json.has("textures")) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject("textures").entrySet()) {
                    String value = entry.getValue().getAsString();
                    textures.put(entry.getKey(), value.startsWith("#")
                            ? Either.right(value.substring(1))
                            : Either.left(new Material(BLOCK_ATLAS, ResourceLocation.parse(value))));
                }
            }
            return textures;
        }
    }
}
