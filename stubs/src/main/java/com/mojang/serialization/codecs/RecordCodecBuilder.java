// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written from the mod's callers.
package com.mojang.serialization.codecs;

import java.util.function.Function;
import java.util.stream.Stream;

import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

/** One field of a record codec: how to read it from the record and how to code it. */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    public RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public MapCodec<F> field() {
        return codec;
    }

    public Function<O, F> getter() {
        return getter;
    }

    /** Groups the fields of a record. */
    public static final class Instance<O> {
        public <F1, F2> com.mojang.datafixers.Products.P2<O, F1, F2> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2) {
            return new com.mojang.datafixers.Products.P2<>(f1, f2);
        }

        public <F1, F2, F3, F4, F5> P5<O, F1, F2, F3, F4, F5> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }
    }

    /** Five fields, built into the record by a constructor function. */
    public record P5<O, F1, F2, F3, F4, F5>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
            RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5) {
        public MapCodec<O> apply(Instance<O> instance, Function5<F1, F2, F3, F4, F5, O> constructor) {
            return new MapCodec<>() {
                @Override
                public <T> Stream<T> keys(DynamicOps<T> ops) {
                    return Stream.of(f1, f2, f3, f4, f5).flatMap(field -> field.codec.keys(ops));
                }

                @Override
                public <T> DataResult<O> decode(DynamicOps<T> ops, MapLike<T> input) {
                    DataResult<F1> a = f1.codec.decode(ops, input);
                    DataResult<F2> b = f2.codec.decode(ops, input);
                    DataResult<F3> c = f3.codec.decode(ops, input);
                    DataResult<F4> d = f4.codec.decode(ops, input);
                    DataResult<F5> e = f5.codec.decode(ops, input);
                    // Only the first failing field's error comes back here, with no partial
                    // result, while DataFixerUpper's record codecs join the messages of every
                    // failing field.
                    return a.flatMap(va -> b.flatMap(vb -> c.flatMap(vc -> d.flatMap(vd -> e.map(ve -> constructor.apply(va, vb, vc, vd, ve))))));
                }

                @Override
                public <T> RecordBuilder<T> encode(O input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                    f1.codec.encode(f1.getter.apply(input), ops, prefix);
                    f2.codec.encode(f2.getter.apply(input), ops, prefix);
                    f3.codec.encode(f3.getter.apply(input), ops, prefix);
                    f4.codec.encode(f4.getter.apply(input), ops, prefix);
                    return f5.codec.encode(f5.getter.apply(input), ops, prefix);
                }
            };
        }
    }
}
