// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.block.model;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public record BlockElementFace(String texture) {
    public static class Deserializer implements JsonDeserializer<BlockElementFace> {
        public Deserializer() {
        }

        @Override
        public BlockElementFace deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            // Reads only the texture; Minecraft's face also parses cull face, tint index and UV.
            return new BlockElementFace(getTexture(object));
        }

        private String getTexture(JsonObject json) {
            JsonElement texture = json.get("texture");
            if (texture == null || !texture.isJsonPrimitive()) {
                throw new JsonParseException("Missing texture in block face");
            }
            return texture.getAsString();
        }
    }
}
