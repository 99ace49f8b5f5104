// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The settings an edit screen shows, under the group's name. */
public class ConfigGroup {
    private final String id;
    public final List<ConfigValue<?>> values = new ArrayList<>();

    public ConfigGroup(String id) {
        this.id = id;
    }

    /** The group's name, the translation key of the screen's title. */
    public String getName() {
        return id;
    }

    public ConfigValue<String> addString(String id, String value, Consumer<String> setter, String defaultValue) {
        ConfigValue<String> config = new ConfigValue<>(id, value, setter, defaultValue);
        values.add(config);
        return config;
    }
}
