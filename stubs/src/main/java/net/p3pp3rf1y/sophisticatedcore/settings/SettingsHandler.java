// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.settings;

import java.util.LinkedHashMap;
import java.util.Map;

import net.p3pp3rf1y.sophisticatedcore.settings.itemdisplay.ItemDisplaySettingsCategory;

/** A storage's settings, one category per kind. */
public class SettingsHandler {
    private final Map<Class<?>, Object> categories = new LinkedHashMap<>();

    public SettingsHandler() {
        categories.put(ItemDisplaySettingsCategory.class, new ItemDisplaySettingsCategory());
    }

    public <C> C getTypeCategory(Class<C> type) {
        return type.cast(categories.get(type));
    }
}
