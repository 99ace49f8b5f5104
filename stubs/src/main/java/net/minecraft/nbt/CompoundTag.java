// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.serialization.Codec;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        public <T> com.mojang.serialization.DataResult<CompoundTag> parse(com.mojang.serialization.DynamicOps<T> ops, T input) {
            return ops.convertTo(NbtOps.INSTANCE, input) instanceof CompoundTag tag ? com.mojang.serialization.DataResult.success(tag)
                    : com.mojang.serialization.DataResult.error(() -> "Not a compound tag: " + input);
        }

        @Override
        public <T> com.mojang.serialization.DataResult<T> encodeStart(com.mojang.serialization.DynamicOps<T> ops, CompoundTag input) {
            return com.mojang.serialization.DataResult.success(NbtOps.INSTANCE.convertTo(ops, input));
        }
    };

    public void putBoolean(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public boolean getBoolean(String key) {
        // Only a byte counts here, while the game reads any number under the key.
        return tags.get(key) instanceof Byte value && value != 0;
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public int getInt(String key) {
        // Only an int is read here, while the game converts any number, so a byte or long gives 0
        // in this stub.
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    public void putLong(String key, long value) {
        tags.put(key, value);
    }

    /** Any number under the key, as a long; 0 when absent. */
    public long getLong(String key) {
        return tags.get(key) instanceof Number value ? value.longValue() : 0L;
    }

    public void putFloat(String key, float value) {
        tags.put(key, value);
    }

    public float getFloat(String key) {
        // Only a float is read here, while the game converts any number.
        return tags.get(key) instanceof Float value ? value : 0.0F;
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public String getString(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public Set<String> getAllKeys() {
        return tags.keySet();
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    @Override
    public String toString() {
        return tags.toString();
    }

    /** Puts the tag; a primitive one is kept as its value, as the typed putters keep theirs. */
    public Tag put(String key, Tag value) {
        tags.put(key, value instanceof PrimitiveTag primitive ? primitive.value() : value);
        // This returns the tag given, while the game returns the one it replaced, or null.
        return value;
    }

    /** The compound or list stored under the key, or null. */
    public Tag get(String key) {
        // Plain numbers and strings give null here, unlike the game, which returns any tag stored
        // under the key.
        return tags.get(key) instanceof Tag tag ? tag : null;
    }

    /** The type id of the value under the key, 0 when absent. */
    public byte getTagType(String key) {
        return Tag.typeOf(tags.get(key));
    }

    public void putIntArray(String key, int[] value) {
        // The array is copied here, while the game keeps the array passed in.
        tags.put(key, value.clone());
    }

    public int[] getIntArray(String key) {
        return tags.get(key) instanceof int[] value ? value.clone() : new int[0];
    }

    /** Stored, as the game does, as four ints. */
    public void putUUID(String key, UUID value) {
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        tags.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof int[] value && value.length == 4;
    }

    public UUID getUUID(String key) {
        int[] v = getIntArray(key);
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    /** The compound stored under the key, or a new empty one that is not stored. */
    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    /** The list stored under the key, or a new empty one; the element type is not checked. */
    public ListTag getList(String key, int elementType) {
        return tags.get(key) instanceof ListTag value ? value : new ListTag();
    }

    Object rawValue(String key) {
        return tags.get(key);
    }

    void putRaw(String key, Object value) {
        tags.put(key, value);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof Tag tag ? tag.copy()
                : value instanceof int[] ints ? ints.clone() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CompoundTag that) || !tags.keySet().equals(that.tags.keySet())) {
            return false;
        }
        return tags.keySet().stream().allMatch(key -> java.util.Objects.deepEquals(tags.get(key), that.tags.get(key)));
    }

    @Override
    public int hashCode() {
        int hash = 0;
        for (Map.Entry<String, Object> entry : tags.entrySet()) {
            hash += entry.getKey().hashCode() ^ java.util.Arrays.deepHashCode(new Object[] {entry.getValue()});
        }
        return hash;
    }
}
