// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.render;

import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

/** A tooltip line that carries the ingredient the tooltip is for. */
public class EmiTooltipMetadata implements ClientTooltipComponent {
    private final EmiIngredient stack;

    public EmiTooltipMetadata(EmiIngredient stack) {
        this.stack = stack;
    }

    public static EmiTooltipMetadata of(List<ClientTooltipComponent> components) {
        for (ClientTooltipComponent component : components) {
            if (component instanceof EmiTooltipMetadata metadata) {
                return metadata;
            }
        }
        return new EmiTooltipMetadata(EmiStack.EMPTY);
    }

    public EmiIngredient getStack() {
        return stack;
    }
}
