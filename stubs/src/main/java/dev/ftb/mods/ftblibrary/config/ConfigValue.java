// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.config;

import java.util.function.Consumer;

/** One editable setting of a config group. */
public class ConfigValue<T> {
    public final String id;
    public T value;
    public final Consumer<T> setter;
    public final T defaultValue;
    public String nameKey;

    public ConfigValue(String id, T value, Consumer<T> setter, T defaultValue) {
        this.id = id;
        this.value = value;
        this.setter = setter;
        this.defaultValue = defaultValue;
    }

    /** The translation key of the setting's name. */
    public ConfigValue<T> setNameKey(String key) {
        nameKey = key;
        return this;
    }

    /** Saves an edited value through the setter. */
    public void set(T newValue) {
        value = newValue;
        setter.accept(newValue);
    }
}
