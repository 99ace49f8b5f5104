// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.util.client;

import java.util.Optional;

import dev.ftb.mods.ftblibrary.ui.Widget;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

/** An ingredient (an ItemStack or FluidStack) shown in a widget's box. */
public record PositionedIngredient(Object ingredient, int x, int y, int width, int height, boolean tooltip) {
    /** The ingredient in the widget's box; none for no ingredient or an empty stack. */
    public static Optional<PositionedIngredient> of(Object ingredient, Widget widget, boolean tooltip) {
        if (ingredient == null || ingredient instanceof ItemStack stack && stack.isEmpty()
                || ingredient instanceof FluidStack fluid && fluid.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(new PositionedIngredient(ingredient, widget.posX, widget.posY, widget.width, widget.height, tooltip));
    }
}
