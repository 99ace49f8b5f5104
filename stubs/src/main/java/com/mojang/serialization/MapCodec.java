// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written from the mod's callers.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

/** A codec over named fields: one field of a codec, or a record built from field codecs. */
public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;
    private final List<RecordCodecBuilder<A, ?>> fields;
    private final Function<List<Object>, A> constructor;

    public MapCodec(String name, Codec<A> codec) {
        this(name, codec, List.of(), null);
    }

    public MapCodec(String name, Codec<A> codec, List<RecordCodecBuilder<A, ?>> fields, Function<List<Object>, A> constructor) {
        this.name = name;
        this.codec = codec;
        this.fields = fields;
        this.constructor = constructor;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public String name() {
        return name;
    }

    public List<RecordCodecBuilder<A, ?>> fields() {
        return fields;
    }

    /** Builds the record from its field values, in field order. */
    public A construct(List<Object> values) {
        return constructor.apply(values);
    }
}
