// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.client.gui.widgets;

import appeng.client.Point;

public class VerticalButtonBar {
    private Point position = new Point(0, 0);
}
