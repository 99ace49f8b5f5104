// Stand-in for Mojang's DataFixerUpper (com.mojang.datafixers), written from the mod's callers.
package com.mojang.datafixers;

import java.util.function.BiFunction;
import java.util.stream.Stream;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class Products {
    private Products() {
    }

    /** Two grouped record fields, waiting for the constructor that builds the record from them. */
    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
        /**
         * Returns the record codec directly; DataFixerUpper's apply returns an App that
         * RecordCodecBuilder.create unwraps.
         */
        public MapCodec<O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, O> constructor) {
            return new MapCodec<>() {
                @Override
                public <T> Stream<T> keys(DynamicOps<T> ops) {
                    return Stream.concat(first.field().keys(ops), second.field().keys(ops));
                }

                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) {
                    DataResult<T1> a = first.field().decode(ops, input);
                    DataResult<T2> b = second.field().decode(ops, input);
                    // If both fields fail, only the first error shows; DataFixerUpper joins them.
                    return a.flatMap(va -> b.map(vb -> constructor.apply(va, vb)));
                }

                @Override
                public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                    first.field().encode(first.getter().apply(input), ops, prefix);
                    return second.field().encode(second.getter().apply(input), ops, prefix);
                }
            };
        }
    }
}
