// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.locale;

import java.util.Map;

public class Language {
    /**
     * This starts empty, so every key falls back to itself until inject is called, while the game
     * starts with its built-in English strings.
     */
    private static volatile Language instance = new Language(Map.of());

    private final Map<String, String> storage;

    public Language(Map<String, String> storage) {
        this.storage = Map.copyOf(storage);
    }

    public static Language getInstance() {
        return instance;
    }

    public static void inject(Language language) {
        instance = language;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return storage.getOrDefault(key, fallback);
    }

    public boolean has(String key) {
        return storage.containsKey(key);
    }
}
