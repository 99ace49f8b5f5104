// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.GuiEventListener;

/** The screen's widgets by id; the screen adds them when it initialises. */
public class WidgetContainer {
    private final Map<String, ICompositeWidget> compositeWidgets = new LinkedHashMap<>();

    public void add(String id, ICompositeWidget widget) {
        compositeWidgets.put(id, widget);
    }

    public void populateScreen(Consumer<GuiEventListener> addWidget) {
        compositeWidgets.values().forEach(addWidget);
    }
}
