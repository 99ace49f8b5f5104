// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;

import net.minecraft.resources.ResourceLocation;

/** Components set on a stack over its item's defaults, saved as a map from type id to value. */
public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch();

    public static final Codec<DataComponentPatch> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<DataComponentPatch> parse(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> {
                Map<DataComponentType<?>, Object> entries = new LinkedHashMap<>();
                for (Map.Entry<T, T> entry : map.entries().toList()) {
                    String key = ops.getStringValue(entry.getKey()).result().orElse("");
                    DataComponentType type = DataComponents.BY_ID.get(ResourceLocation.tryParse(key));
                    if (type == null || type.codec() == null) {
                        return DataResult.error(() -> "Unknown component type " + key);
                    }
                    DataResult<?> value = type.codec().parse(ops, entry.getValue());
                    if (value.isError()) {
                        return DataResult.error(() -> value.errorMessage().orElse(""));
                    }
                    entries.put(type, value.result().get());
                }
                return DataResult.success(new DataComponentPatch(entries));
            });
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DataComponentPatch input) {
            Map<T, T> out = new LinkedHashMap<>();
            for (Map.Entry<ResourceLocation, DataComponentType<?>> known : DataComponents.BY_ID.entrySet()) {
                if (input.entries.containsKey(known.getValue())) {
                    DataComponentType type = known.getValue();
                    DataResult<T> value = type.codec().encodeStart(ops, input.entries.get(type));
                    if (value.isError()) {
                        return value;
                    }
                    out.put(ops.createString(known.getKey().toString()), value.result().get());
                }
            }
            return DataResult.success(ops.createMap(out));
        }
    };

    /**
     * Holds only set components and no removals; Minecraft's patch also records removed components
     * and saves them under keys that start with "!".
     */
    private final Map<DataComponentType<?>, Object> entries;

    private DataComponentPatch() {
        this(Map.of());
    }

    public DataComponentPatch(Map<DataComponentType<?>, Object> entries) {
        this(entries, null);
    }

    /** The component entries, with other changes (an enchantment's levels) kept beside them. */
    public DataComponentPatch(Map<DataComponentType<?>, Object> entries, Object changes) {
        this.entries = Map.copyOf(entries);
        this.changes = changes;
    }

    public boolean isEmpty() {
        return entries.isEmpty() && changes == null;
    }

    public Map<DataComponentType<?>, Object> entries() {
        return entries;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DataComponentPatch patch && entries.equals(patch.entries) && java.util.Objects.equals(changes, patch.changes);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(entries, changes);
    }

    private Object changes;

    /** A patch holding the given changes. */
    public static DataComponentPatch of(Object changes) {
        DataComponentPatch patch = new DataComponentPatch();
        patch.changes = changes;
        return patch;
    }

}
