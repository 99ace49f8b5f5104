// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written from the mod's callers.
package com.mojang.serialization.codecs;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.Products;
import com.mojang.serialization.MapCodec;

/** One field of a record codec: the field's codec and the getter that reads it from the record. */
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;
    private final Function<List<Object>, O> constructor;
    private final List<RecordCodecBuilder<O, ?>> parts;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this(field, getter, null, List.of());
    }

    private RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter, Function<List<Object>, O> constructor,
            List<RecordCodecBuilder<O, ?>> parts) {
        this.field = field;
        this.getter = getter;
        this.constructor = constructor;
        this.parts = parts;
    }

    public MapCodec<F> field() {
        return field;
    }

    public Function<O, F> getter() {
        return getter;
    }

    @SuppressWarnings("unchecked")
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new MapCodec<>(null, null, (List<RecordCodecBuilder<O, ?>>) (List<?>) record.parts, record.constructor);
    }

    public static final class Instance<O> {
        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
            return new Products.P2<>(first, second);
        }

        @SuppressWarnings("unchecked")
        public <T1, T2> RecordCodecBuilder<O, O> build(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second,
                BiFunction<T1, T2, O> constructor) {
            return new RecordCodecBuilder<>(null, Function.identity(),
                    values -> constructor.apply((T1) values.get(0), (T2) values.get(1)), List.of(first, second));
        }
    }
}
