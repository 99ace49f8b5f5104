// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.api.entity.data;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

/** The maid data keys the mods register, each with the codec a maid saves its value with. */
public final class TaggedDataRegister {
    private static final Map<TaggedDataKey<?>, Codec<?>> CODECS = new HashMap<>();

    public <T> void register(TaggedDataKey<T> key, Codec<T> codec) {
        CODECS.put(key, codec);
    }

    /** The saved form of a value; the values of keys nobody registered are not saved. */
    @SuppressWarnings("unchecked")
    public static Optional<Tag> encode(TaggedDataKey<?> key, Object value) {
        Codec<Object> codec = (Codec<Object>) CODECS.get(key);
        return codec == null ? Optional.empty() : codec.encodeStart(NbtOps.INSTANCE, value).result();
    }
}
