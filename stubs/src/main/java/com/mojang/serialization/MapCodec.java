// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written from the mod's callers.
package com.mojang.serialization;

import java.util.function.Function;
import java.util.stream.Stream;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Reads and writes a value as fields of a map. */
public abstract class MapCodec<A> {
    public abstract <T> Stream<T> keys(DynamicOps<T> ops);

    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);

    public abstract <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);

    /** This codec as one for standalone map values. */
    public Codec<A> codec() {
        return Codec.of(this);
    }

    /** This field as part of a record of type O, read from O by the getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(getter, this);
    }
}
