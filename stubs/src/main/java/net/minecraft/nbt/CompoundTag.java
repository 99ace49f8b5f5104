// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void putBoolean(String key, boolean value) {
        tags.put(key, (byte) (value ? 1 : 0));
    }

    public boolean getBoolean(String key) {
        return tags.get(key) instanceof Byte value && value != 0;
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public int getInt(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    public void putLong(String key, long value) {
        tags.put(key, value);
    }

    public long getLong(String key) {
        return tags.get(key) instanceof Long value ? value : 0L;
    }

    public void putFloat(String key, float value) {
        tags.put(key, value);
    }

    public float getFloat(String key) {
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

    public Tag put(String key, Tag value) {
        tags.put(key, value);
        return value;
    }

    /** The list stored under the key, or an empty one. */
    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag list ? list : new ListTag();
    }

    /** The compound or list stored under the key, or null. */
    public Tag get(String key) {
        return tags.get(key) instanceof Tag tag ? tag : null;
    }

    public void putUUID(String key, UUID value) {
        tags.put(key, value);
    }

    public boolean hasUUID(String key) {
        return tags.get(key) instanceof UUID;
    }

    public UUID getUUID(String key) {
        return (UUID) tags.get(key);
    }
}
