/*
 * Implements a JEI category that lays out GTCrystallarieumDisplayRecipe values on a blank 150×97
 * panel. The top row holds the seed and fluid, then an arrow and the result. Up to three additive
 * slots sit under a label, and three fixed note lines fill the bottom. JEI calls setRecipe to
 * place slots, draw to paint the arrow, label and notes, and getTooltip for hover text. Every
 * position is a fixed pixel constant, so moving one means checking the others for overlap.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.ITooltipBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

final class GTCrystallarieumJeiCategory implements IRecipeCategory<GTCrystallarieumDisplayRecipe> {

    /**
     * Prefix for every translation key used here. Suffixes such as category, additives, converted
     * and the note keys are appended directly.
     */
    private static final String KEY = "goldentweaks.crystallarieum_crystallizer.";

    private static final int WIDTH = 150;
    private static final int HEIGHT = 97;

    /**
     * The fluid slot is rendered at this size in both width and height.
     */
    private static final int SLOT_INNER = 16;
    private static final int SEED_X = 6;
    private static final int FLUID_X = 28;
    private static final int ROW_Y = 6;

    /**
     * The arrow bounds also set the hover area in getTooltip, so ARROW_WIDTH and ARROW_HEIGHT
     * should stay matched to the drawn arrow.
     */
    private static final int ARROW_X = 52;
    private static final int ARROW_Y = 7;
    private static final int ARROW_WIDTH = 22;
    private static final int ARROW_HEIGHT = 16;

    /**
     * The result shares ROW_Y with the seed and fluid, to the right of the arrow, which ends at x
     * 74.
     */
    private static final int RESULT_X = 84;
    private static final int LABEL_X = SEED_X;
    private static final int LABEL_Y = 32;
    /**
     * Additives sit under the label at LABEL_Y. Slot i is placed at SEED_X + i × ADDITIVE_GAP, so
     * the three slots start at x 6, 28 and 50.
     */
    private static final int ADDITIVE_Y = 44;
    private static final int ADDITIVE_GAP = 22;

    private static final int NOTE_X = SEED_X;
    /**
     * Note line n is drawn at NOTE_Y + n × NOTE_STEP, that is y 68, 78 and 88, which keeps the
     * last line inside HEIGHT 97.
     */
    private static final int NOTE_Y = 68;
    private static final int NOTE_STEP = 10;

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawable arrow;

    /**
     * The background is blank, so everything visible comes from the slots and from draw. The icon
     * is the growing augment item.
     */
    private GTCrystallarieumJeiCategory(IGuiHelper guiHelper) {
        this.background = guiHelper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(
                ThermalCrystallarieumAugment.CRYSTALLARIEUM_GROWING_AUGMENT.get()
        ));
        this.arrow = guiHelper.getRecipeArrow();
    }

    static void register(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new GTCrystallarieumJeiCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public RecipeType<GTCrystallarieumDisplayRecipe> getRecipeType() {
        return GTCrystallarieumJeiPlugin.TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable(KEY + "category");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, GTCrystallarieumDisplayRecipe recipe, IFocusGroup focuses) {
        // The seed slot is always added, even when the ingredient is empty.
        builder.addSlot(RecipeIngredientRole.INPUT, SEED_X, ROW_Y).addIngredients(recipe.seed());

        // The fluid slot is skipped when the display recipe has no fluid. The renderer's capacity
        // equals the amount shown, so the gauge always reads full.
        if (!recipe.fluid().isEmpty()) {
            builder.addSlot(RecipeIngredientRole.INPUT, FLUID_X, ROW_Y)
                    .setFluidRenderer(GTCrystallarieumDisplayRecipe.FLUID_AMOUNT, false, SLOT_INNER, SLOT_INNER)
                    .addFluidStack(recipe.fluid().getFluid(), GTCrystallarieumDisplayRecipe.FLUID_AMOUNT);
        }

        List<Ingredient> additives = recipe.additives();
        // Stops at the smaller of the additive count and MAX_ADDITIVES; any extra additives are
        // not shown.
        for (int i = 0; i < additives.size() && i < GTCrystallarieumDisplayRecipe.MAX_ADDITIVES; i++) {
            builder.addSlot(RecipeIngredientRole.INPUT, SEED_X + i * ADDITIVE_GAP, ADDITIVE_Y)
                    .addIngredients(additives.get(i));
        }

        // An output slot is added only when a result block was found.
        if (!recipe.result().isEmpty()) {
            builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_X, ROW_Y).addItemStack(recipe.result());
        }
    }

    @Override
    public void draw(GTCrystallarieumDisplayRecipe recipe, IRecipeSlotsView recipeSlotsView,
                     GuiGraphics guiGraphics, double mouseX, double mouseY) {
        arrow.draw(guiGraphics, ARROW_X, ARROW_Y);

        Font font = Minecraft.getInstance().font;
        // The additives label is drawn only when the recipe has additives, so an empty additive
        // row carries no heading.
        if (!recipe.additives().isEmpty()) {
            guiGraphics.drawString(font, Component.translatable(KEY + "additives"), LABEL_X, LABEL_Y,
                    0x404040, false);
        }

        drawNote(guiGraphics, font, "note.ink", 0);
        drawNote(guiGraphics, font, "note.fluid", 1);
        drawNote(guiGraphics, font, "note.augment", 2);
    }

    @Override
    public void getTooltip(ITooltipBuilder tooltip, GTCrystallarieumDisplayRecipe recipe,
                            IRecipeSlotsView recipeSlotsView, double mouseX, double mouseY) {
        // The bounds are half-open: x from 52 to 73 and y from 7 to 22 count as over the arrow.
        if (mouseX >= ARROW_X && mouseX < ARROW_X + ARROW_WIDTH
                && mouseY >= ARROW_Y && mouseY < ARROW_Y + ARROW_HEIGHT) {
            tooltip.add(Component.translatable(KEY + "converted"));
        }
    }

    /**
     * Notes use the same dark grey, shadowless text as the additives label, and each is offset one
     * NOTE_STEP below the previous one.
     */
    private static void drawNote(GuiGraphics guiGraphics, Font font, String key, int line) {
        guiGraphics.drawString(font, Component.translatable(KEY + key), NOTE_X, NOTE_Y + line * NOTE_STEP,
                0x404040, false);
    }

}
