// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written from the mod's callers.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects named fields and builds them into one map-shaped value. */
public interface RecordBuilder<T> {
    RecordBuilder<T> add(String key, T value);

    RecordBuilder<T> add(String key, DataResult<T> value);

    /** The fields merged into the prefix map. */
    DataResult<T> build(T prefix);

    /** Keeps the fields in order and fails the build on the first field that failed to encode. */
    final class MapBuilder<T> implements RecordBuilder<T> {
        private final DynamicOps<T> ops;
        private final Map<T, T> fields = new LinkedHashMap<>();
        private DataResult<T> failure;

        public MapBuilder(DynamicOps<T> ops) {
            this.ops = ops;
        }

        @Override
        public RecordBuilder<T> add(String key, T value) {
            fields.put(ops.createString(key), value);
            return this;
        }

        @Override
        public RecordBuilder<T> add(String key, DataResult<T> value) {
            value.result().ifPresentOrElse(v -> add(key, v), () -> {
                if (failure == null) {
                    failure = value;
                }
            });
            return this;
        }

        @Override
        public DataResult<T> build(T prefix) {
            if (failure != null) {
                return failure;
            }
            Map<T, T> merged = new LinkedHashMap<>();
            if (prefix != null && !prefix.equals(ops.empty())) {
                DataResult<MapLike<T>> map = ops.getMap(prefix);
                if (map.isError()) {
                    return DataResult.error(() -> "Not a map: " + prefix);
                }
                map.result().get().entries().forEach(entry -> merged.put(entry.getKey(), entry.getValue()));
            }
            merged.putAll(fields);
            return DataResult.success(ops.createMap(merged));
        }
    }
}
