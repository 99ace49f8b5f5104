// Stand-in for Polymorph (com.illusivesoulworks.polymorph), written from the mod's callers.
package com.illusivesoulworks.polymorph.api.client;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.illusivesoulworks.polymorph.api.client.base.AbstractRecipesWidget;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

public final class PolymorphWidgets {
    private static final PolymorphWidgets INSTANCE = new PolymorphWidgets();

    private final List<Function<AbstractContainerScreen<?>, AbstractRecipesWidget>> providers = new ArrayList<>();

    public static PolymorphWidgets getInstance() {
        return INSTANCE;
    }

    public void registerWidget(Function<AbstractContainerScreen<?>, AbstractRecipesWidget> provider) {
        providers.add(provider);
    }

    /** The widget for a screen that opens: the first provider's that handles it, or null. */
    public AbstractRecipesWidget getWidget(AbstractContainerScreen<?> screen) {
        for (Function<AbstractContainerScreen<?>, AbstractRecipesWidget> provider : providers) {
            AbstractRecipesWidget widget = provider.apply(screen);
            if (widget != null) {
                return widget;
            }
        }
        return null;
    }
}
