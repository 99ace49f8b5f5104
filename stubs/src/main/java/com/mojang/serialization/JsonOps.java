// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written from the mod's callers.
package com.mojang.serialization;

import java.util.AbstractMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Gson's JSON tree as a format. */
public final class JsonOps implements DynamicOps<JsonElement> {
    /**
     * Only the uncompressed form; DataFixerUpper also has JsonOps.COMPRESSED.
     */
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }

    @Override
    public JsonElement empty() {
        return JsonNull.INSTANCE;
    }

    @Override
    public JsonElement createNumeric(Number number) {
        return new JsonPrimitive(number);
    }

    @Override
    public JsonElement createString(String value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createBoolean(boolean value) {
        return new JsonPrimitive(value);
    }

    @Override
    public JsonElement createMap(Map<JsonElement, JsonElement> map) {
        JsonObject object = new JsonObject();
        map.forEach((key, value) -> object.add(key.getAsString(), value));
        return object;
    }

    @Override
    public JsonElement createList(Stream<JsonElement> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    @Override
    public DataResult<Number> getNumberValue(JsonElement input) {
        return input instanceof JsonPrimitive primitive && primitive.isNumber() ? DataResult.success(primitive.getAsNumber())
                : input instanceof JsonPrimitive primitive && primitive.isBoolean() ? DataResult.success(primitive.getAsBoolean() ? 1 : 0)
                : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        return input instanceof JsonPrimitive primitive && primitive.isBoolean() ? DataResult.success(primitive.getAsBoolean())
                : DynamicOps.super.getBooleanValue(input);
    }

    @Override
    public DataResult<String> getStringValue(JsonElement input) {
        return input instanceof JsonPrimitive primitive && primitive.isString() ? DataResult.success(primitive.getAsString())
                : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<MapLike<JsonElement>> getMap(JsonElement input) {
        if (!(input instanceof JsonObject object)) {
            return DataResult.error(() -> "Not a JSON object: " + input);
        }
        return DataResult.success(new MapLike<>() {
            @Override
            public JsonElement get(String key) {
                return object.get(key);
            }

            @Override
            public Stream<Map.Entry<JsonElement, JsonElement>> entries() {
                return object.entrySet().stream().map(e -> new AbstractMap.SimpleEntry<>(new JsonPrimitive(e.getKey()), e.getValue()));
            }
        });
    }

    @Override
    public DataResult<Stream<JsonElement>> getStream(JsonElement input) {
        return input instanceof JsonArray array ? DataResult.success(array.asList().stream())
                : DataResult.error(() -> "Not a JSON array: " + input);
    }
}
