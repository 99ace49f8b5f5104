// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag {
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
}
