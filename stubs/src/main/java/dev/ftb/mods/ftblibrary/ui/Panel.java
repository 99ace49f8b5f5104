// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import dev.ftb.mods.ftblibrary.util.client.PositionedIngredient;

/** A widget holding widgets. */
public class Panel extends Widget {
    public final List<Widget> widgets = new ArrayList<>();

    public Panel(Panel parent) {
        super(parent);
    }

    public void add(Widget widget) {
        widgets.add(widget);
    }

    @Override
    public void updateMouseOver(int mouseX, int mouseY) {
        super.updateMouseOver(mouseX, mouseY);
        widgets.forEach(widget -> widget.updateMouseOver(mouseX, mouseY));
    }

    /** The ingredient of the first widget under the mouse that shows one. */
    @Override
    public Optional<PositionedIngredient> getIngredientUnderMouse() {
        for (Widget widget : widgets) {
            if (widget.isMouseOver()) {
                Optional<PositionedIngredient> ingredient = widget.getIngredientUnderMouse();
                if (ingredient.isPresent()) {
                    return ingredient;
                }
            }
        }
        return Optional.empty();
    }
}
