// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api.ui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec2;

/** A tooltip element that measures and draws itself. */
public abstract class Element implements IElement {
    public abstract Vec2 getSize();

    public abstract void render(GuiGraphics guiGraphics, float x, float y, float maxX, float maxY);
}
