// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.widget;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;

import net.minecraft.client.gui.GuiGraphics;

public class SlotWidget extends Widget {
    private final EmiIngredient stack;
    private EmiRecipe recipe;
    protected final int x;
    protected final int y;
    protected boolean drawBack = true;

    public SlotWidget(EmiIngredient stack, int x, int y) {
        this.stack = stack;
        this.x = x;
        this.y = y;
    }

    /** Ties the slot to the recipe it shows the output of. */
    public SlotWidget recipeContext(EmiRecipe recipe) {
        this.recipe = recipe;
        return this;
    }

    public SlotWidget drawBack(boolean drawBack) {
        this.drawBack = drawBack;
        return this;
    }

    public EmiIngredient getStack() {
        return stack;
    }

    @Override
    public Bounds getBounds() {
        return new Bounds(x, y, 18, 18);
    }

    @Override
    public void render(GuiGraphics draw, int mouseX, int mouseY, float delta) {
        getStack().render(draw, x + 1, y + 1, delta);
        drawOverlay(draw, mouseX, mouseY, delta);
    }

    /** What is drawn over the stack: nothing by default. */
    public void drawOverlay(GuiGraphics draw, int mouseX, int mouseY, float delta) {
    }
}
