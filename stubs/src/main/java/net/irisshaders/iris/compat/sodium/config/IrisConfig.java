// Stand-in for Iris, written from the mod's callers.
package net.irisshaders.iris.compat.sodium.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class IrisConfig {
    /** The labels of Iris's page in Sodium's options, as registered. */
    public final List<Component> labels = new ArrayList<>();

    public void registerConfigLate() {
        labels.add(Component.literal("Iris"));
        labels.add(Component.literal("Settings"));
        labels.add(Component.literal("Packs"));
        labels.add(Component.literal("None"));
    }
}
