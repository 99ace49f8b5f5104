// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written from the mod's callers.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/** Turns values of A into any format and back. */
public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createInt(input));
        }
    };
    Codec<Long> LONG = new Codec<>() {
        @Override
        public <T> DataResult<Long> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::longValue);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Long input) {
            return DataResult.success(ops.createLong(input));
        }
    };
    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }
    };
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }

        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }
    };

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    /** A required field of this codec's value. */
    default MapCodec<A> fieldOf(String name) {
        return field(name, Optional.empty());
    }

    /** A field that reads as the default when absent and is not written when equal to it. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return field(name, Optional.of(defaultValue));
    }

    private MapCodec<A> field(String name, Optional<A> defaultValue) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> Stream<T> keys(DynamicOps<T> ops) {
                return Stream.of(ops.createString(name));
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) {
                    return defaultValue.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "No key " + name));
                }
                return self.parse(ops, value);
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return defaultValue.isPresent() && defaultValue.get().equals(input) ? prefix : prefix.add(name, self.encodeStart(ops, input));
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T element : stream.toList()) {
                        DataResult<A> parsed = self.parse(ops, element);
                        // Stops at the first bad element and keeps only its message, while
                        // DataFixerUpper's list codec reads every element and joins the errors.
                        if (parsed.isError()) {
                            return DataResult.error(() -> parsed.errorMessage().orElse(""));
                        }
                        out.add(parsed.result().orElse(null));
                    }
                    return DataResult.success(out);
                });
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>();
                for (A element : input) {
                    DataResult<T> encoded = self.encodeStart(ops, element);
                    if (encoded.isError()) {
                        return encoded;
                    }
                    out.add(encoded.result().get());
                }
                return DataResult.success(ops.createList(out.stream()));
            }
        };
    }

    /** Reads a map-shaped value through the map codec. */
    static <A> Codec<A> of(MapCodec<A> map) {
        return new Codec<>() {
            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(fields -> map.decode(ops, fields));
            }

            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return map.encode(input, ops, ops.mapBuilder()).build(ops.createMap(Map.of()));
            }
        };
    }
}
