// Stand-in for Mojang's DataFixerUpper (com.mojang.serialization), written from the mod's callers.
package com.mojang.serialization;

/** A two-way converter for values of one type; here only a named field can be made from it. */
public interface Codec<A> {
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
