// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;

import java.util.List;

/**
 * The flags are ignored here; in EMI they choose what is drawn, such as the amount.
 */
public interface EmiIngredient extends dev.emi.emi.api.render.EmiRenderable {
    List<EmiStack> getEmiStacks();

    /** Draws the ingredient at the position. */
    default void render(net.minecraft.client.gui.GuiGraphics draw, int x, int y, float delta) {
        List<EmiStack> stacks = getEmiStacks();
        if (!stacks.isEmpty()) {
            stacks.get(0).render(draw, x, y, delta);
        }
    }

    default void render(net.minecraft.client.gui.GuiGraphics draw, int x, int y, float delta, int flags) {
        render(draw, x, y, delta);
    }

    default float getChance() {
        return 1;
    }

    default EmiIngredient setChance(float chance) {
        return this;
    }

    default long getAmount() {
        List<EmiStack> stacks = getEmiStacks();
        return stacks.isEmpty() ? 0 : stacks.get(0).getAmount();
    }

    default boolean isEmpty() {
        return getEmiStacks().stream().allMatch(EmiStack::isEmpty);
    }
}
