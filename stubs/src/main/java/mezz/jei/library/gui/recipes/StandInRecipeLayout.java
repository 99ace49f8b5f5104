// Stand-in for JEI (mezz.jei), written from the mod's callers.
package mezz.jei.library.gui.recipes;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.widgets.IRecipeArrowWidget;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.gui.widgets.IScrollGridWidget;
import mezz.jei.api.gui.widgets.ITextWidget;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluid;

/**
 * Does what JEI does when it shows a recipe: the category places its slots, then adds its extras.
 * What they placed is kept for a test to read.
 */
public final class StandInRecipeLayout implements IRecipeLayoutBuilder, IRecipeExtrasBuilder {
    /** A slot and what it shows; x and y stay -1 until something places it. */
    public static final class Slot implements IRecipeSlotBuilder, IRecipeSlotDrawable {
        public final RecipeIngredientRole role;
        public final List<Object> ingredients = new ArrayList<>();
        public int x = -1;
        public int y = -1;

        Slot(RecipeIngredientRole role) {
            this.role = role;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            ingredients.addAll(List.of(ingredient.getItems()));
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
            ingredients.add(itemStack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount) {
            ingredients.add(new net.neoforged.neoforge.fluids.FluidStack(fluid, (int) amount));
            return this;
        }

        @Override
        public IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height) {
            // All arguments are ignored, unlike JEI, which uses them to size and fill the fluid
            // gauge.
            return this;
        }

        @Override
        public <T> IRecipeSlotBuilder addIngredient(IIngredientType<T> type, T ingredient) {
            ingredients.add(ingredient);
            return this;
        }

        @Override
        public RecipeIngredientRole getRole() {
            return role;
        }

        @Override
        public List<Object> getAllIngredients() {
            return ingredients;
        }

        @Override
        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /** A placed widget: what it is, where it is, and its size limits or cycle. */
    public static class Placed {
        public final String kind;
        public final int width;
        public final int height;
        public final List<?> content;
        public int x;
        public int y;

        Placed(String kind, int width, int height, List<?> content) {
            this.kind = kind;
            this.width = width;
            this.height = height;
            this.content = content;
        }

        void place(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    static final class Grid extends Placed implements IScrollGridWidget {
        Grid(int columns, int rows, List<?> slots) {
            super("grid", columns, rows, slots);
        }

        @Override
        public IScrollGridWidget setPosition(int x, int y) {
            place(x, y);
            return this;
        }
    }

    static final class Text extends Placed implements ITextWidget {
        Text(int maxWidth, int maxHeight, List<?> lines) {
            super("text", maxWidth, maxHeight, lines);
        }

        @Override
        public ITextWidget setPosition(int x, int y) {
            place(x, y);
            return this;
        }
    }

    static final class Arrow extends Placed implements IRecipeArrowWidget {
        Arrow(int ticks) {
            super("arrow", ticks, 0, List.of());
        }

        @Override
        public IRecipeArrowWidget setPosition(int x, int y) {
            place(x, y);
            return this;
        }
    }

    public final List<Slot> slots = new ArrayList<>();
    public final List<Placed> widgets = new ArrayList<>();
    public final List<IDrawable> drawables = new ArrayList<>();

    /** Lays out the recipe as JEI's recipe screen does. */
    public static <T> StandInRecipeLayout layout(IRecipeCategory<T> category, T recipe) {
        StandInRecipeLayout layout = new StandInRecipeLayout();
        // Unlike JEI, which passes the player's current focuses, the category gets a focus group
        // with none.
        IFocusGroup noFocus = new IFocusGroup() {
        };
        category.setRecipe(layout, recipe, noFocus);
        category.createRecipeExtras(layout, recipe, noFocus);
        return layout;
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
        Slot slot = new Slot(role);
        slot.setPosition(x, y);
        slots.add(slot);
        return slot;
    }

    @Override
    public IRecipeSlotBuilder addSlot(RecipeIngredientRole role) {
        Slot slot = new Slot(role);
        slots.add(slot);
        return slot;
    }

    @Override
    public mezz.jei.api.gui.ingredient.IRecipeSlotDrawablesView getRecipeSlots() {
        return role -> slots.stream().filter(slot -> slot.role == role).map(IRecipeSlotDrawable.class::cast).toList();
    }

    @Override
    public void addDrawable(IDrawable drawable, int x, int y) {
        // The position is dropped and nothing is drawn, unlike JEI, which draws the drawable at x
        // and y.
        drawables.add(drawable);
    }

    @Override
    public IScrollGridWidget addScrollGridWidget(List<IRecipeSlotDrawable> gridSlots, int columns, int visibleRows) {
        // Unlike JEI's grid, this one does not place its slots, so slots added without a position
        // keep x and y of -1.
        Grid grid = new Grid(columns, visibleRows, gridSlots);
        widgets.add(grid);
        return grid;
    }

    @Override
    public IRecipeArrowWidget addAnimatedRecipeArrow(int ticksPerCycle) {
        // Nothing is drawn or animated; the tick count is kept as width, with height 0.
        Arrow arrow = new Arrow(ticksPerCycle);
        widgets.add(arrow);
        return arrow;
    }

    @Override
    public ITextWidget addText(List<FormattedText> lines, int maxWidth, int maxHeight) {
        Text text = new Text(maxWidth, maxHeight, lines);
        widgets.add(text);
        return text;
    }
}
