// Stand-in for Mojang's DataFixerUpper (com.mojang.datafixers), written from the mod's callers.
package com.mojang.datafixers;

import java.util.function.BiFunction;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class Products {
    private Products() {
    }

    /** Two grouped record fields, waiting for the constructor that builds the record from them. */
    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> first, RecordCodecBuilder<O, T2> second) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, O> constructor) {
            return instance.build(first, second, constructor);
        }
    }
}
