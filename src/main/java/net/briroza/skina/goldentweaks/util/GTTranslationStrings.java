/*
 * Copies a translation map into an insertion-ordered map in which equal texts, whether keys or
 * values, share one String instance.
 */
package net.briroza.skina.goldentweaks.util;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class GTTranslationStrings {

    private GTTranslationStrings() {}

    public static Map<String, String> compact(@NotNull Map<String, String> translations) {
        Map<String, String> strings = new HashMap<>();
        Map<String, String> result = new LinkedHashMap<>();
        // The first occurrence of a text becomes the instance reused by every later equal key or
        // value.
        translations.forEach((key, value) -> result.put(
            strings.computeIfAbsent(key, text -> text),
            strings.computeIfAbsent(value, text -> text)));
        return result;
    }
}
