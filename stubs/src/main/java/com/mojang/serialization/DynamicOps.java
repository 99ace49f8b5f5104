// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written from the mod's callers.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/** Reads and writes values of one format (JSON, NBT, ...). */
public interface DynamicOps<T> {
    T empty();

    T createNumeric(Number number);

    T createString(String value);

    T createBoolean(boolean value);

    T createMap(Map<T, T> map);

    T createList(Stream<T> values);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<MapLike<T>> getMap(T input);

    DataResult<Stream<T>> getStream(T input);

    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    default RecordBuilder<T> mapBuilder() {
        return new RecordBuilder.MapBuilder<>(this);
    }

    /** The same value in another format: maps, lists, strings and numbers carry over. */
    default <U> U convertTo(DynamicOps<U> out, T input) {
        if (input == null || input.equals(empty())) {
            return out.empty();
        }
        DataResult<MapLike<T>> map = getMap(input);
        if (!map.isError()) {
            Map<U, U> converted = new LinkedHashMap<>();
            map.result().get().entries().forEach(entry -> converted.put(convertTo(out, entry.getKey()), convertTo(out, entry.getValue())));
            return out.createMap(converted);
        }
        DataResult<String> string = getStringValue(input);
        if (!string.isError()) {
            return out.createString(string.result().get());
        }
        // Booleans from JsonOps end up here as 1 or 0, while DataFixerUpper's JsonOps converts
        // them with createBoolean.
        DataResult<Number> number = getNumberValue(input);
        if (!number.isError()) {
            return out.createNumeric(number.result().get());
        }
        DataResult<Stream<T>> list = getStream(input);
        if (!list.isError()) {
            return out.createList(list.result().get().map(element -> convertTo(out, element)));
        }
        return out.empty();
    }
}
