// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.Rect2i;

/** The upgrade settings tabs at the side of a storage screen. */
public class UpgradeSettingsTabControl {
    private final List<Rect2i> tabRectangles = new ArrayList<>();

    public void addTab(Rect2i rectangle) {
        tabRectangles.add(rectangle);
    }

    public Iterable<Rect2i> getTabRectangles() {
        return tabRectangles;
    }
}
