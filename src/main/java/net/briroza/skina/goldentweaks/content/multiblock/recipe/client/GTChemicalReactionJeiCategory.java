/*
 * Supplies the JEI layout for chemical reaction recipes, reusable for the basic, advanced and
 * vacuum recipe types. setRecipe registers one slot per input and output stack, turning items,
 * fluids, Mekanism chemicals and AE2 generic stacks into JEI ingredients, and checks that the
 * optional mod is loaded before touching its classes. createRecipeExtras then reads those slots
 * back by role and puts them into framed 3x3 scroll grids, adds a timed arrow and the four text
 * lines. The sizes, positions and text match the EMI recipe so both viewers show the same shape.
 */
package net.briroza.skina.goldentweaks.content.multiblock.recipe.client;

import appeng.api.stacks.GenericStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import mekanism.api.chemical.ChemicalStack;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.gui.widgets.IRecipeExtrasBuilder;
import mezz.jei.api.gui.widgets.IScrollGridWidget;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipe;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStacks;
import net.briroza.skina.goldentweaks.util.GTDurationFormat;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * One instance per recipe type; the type, title key and icon come from the constructor.
 */
public class GTChemicalReactionJeiCategory implements IRecipeCategory<GTChemicalReactionRecipe> {

  /**
   * Mod ids checked before their ingredient classes are used.
   */
  private static final String MEKANISM = "mekanism";
  private static final String AE2 = "ae2";

  /**
   * Recipe types use the same goldentweaks paths as the EMI categories.
   */
  private static RecipeType<GTChemicalReactionRecipe> type(String path) {
    return new RecipeType<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", path), GTChemicalReactionRecipe.class);
  }

  public static final RecipeType<GTChemicalReactionRecipe> TYPE = type("chemical_reaction");
  public static final RecipeType<GTChemicalReactionRecipe> ADVANCED_TYPE =
      type("advanced_chemical_reaction");
  public static final RecipeType<GTChemicalReactionRecipe> VACUUM_TYPE = type("vacuum_cooling");

  /**
   * Ten ticks, the same floor as the EMI arrow's 500 ms.
   */
  private static final int MIN_ARROW_TICKS = 10;

  private final IDrawable icon;
  private final RecipeType<GTChemicalReactionRecipe> type;
  private final String titleKey;

  /**
   * Default instance for the basic chemical reaction type, with the basic reactor as icon.
   */
  public GTChemicalReactionJeiCategory(IGuiHelper guiHelper) {
    this(
        guiHelper,
        TYPE,
        "chemical_reaction",
        new ItemStack(GTChemicalReactorMultiblock.MACHINE_ITEM.get()));
  }

  public GTChemicalReactionJeiCategory(
      IGuiHelper guiHelper, RecipeType<GTChemicalReactionRecipe> type, String titleKey, ItemStack icon) {
    this.icon = guiHelper.createDrawableItemStack(icon);
    this.type = type;
    // The title reuses the EMI category translation keys, so both viewers share one label.
    this.titleKey = "emi.category.goldentweaks." + titleKey;
  }

  @Override
  public @NotNull RecipeType<GTChemicalReactionRecipe> getRecipeType() {
    return type;
  }

  @Override
  public @NotNull Component getTitle() {
    return Component.translatable(titleKey);
  }

  @Override
  public IDrawable getIcon() {
    return icon;
  }

  @Override
  public int getWidth() {
    return 180;
  }

  @Override
  public int getHeight() {
    return 115;
  }

  /**
   * Registers one slot per input and output stack; the slots are laid out in scroll grids by
   * {@link #createRecipeExtras}.
   */
  @Override
  public void setRecipe(
      @NotNull IRecipeLayoutBuilder builder, GTChemicalReactionRecipe recipe, @NotNull IFocusGroup focuses) {
    // A slot is created for every stack even when addStack adds nothing, so slot count and order
    // always follow the recipe's lists.
    for (GTReactionStack stack : recipe.inputs()) {
      addStack(builder.addSlot(RecipeIngredientRole.INPUT), stack);
    }
    for (GTReactionStack stack : recipe.outputs()) {
      addStack(builder.addSlot(RecipeIngredientRole.OUTPUT), stack);
    }
  }

  /**
   * Adds at most one ingredient to the slot; kinds that cannot be shown leave the slot empty.
   */
  private static void addStack(IRecipeSlotBuilder slot, GTReactionStack stack) {
    switch (stack.kind()) {
      case ITEM -> {
        ItemStack item = stack.toItemStack();
        // Empty item stacks are skipped and leave the slot blank.
        if (!item.isEmpty()) {
          slot.addItemStack(item);
        }
      }
      // A null fluid falls back to Fluids.EMPTY with the stack's amount.
      case FLUID -> slot.addFluidStack(
          stack.fluid() == null ? Fluids.EMPTY : Objects.requireNonNull(stack.fluid()), stack.amount());
      case CHEMICAL -> {
        // The return leaves the whole method, leaving the slot empty, before any Mekanism class is
        // used.
        if (!ModList.get().isLoaded(MEKANISM)) {
          return;
        }
        ChemicalStack chemical = GTReactionStacks.toChemicalStack(stack);
        // Looked up by reflection on every chemical stack, so a failing lookup logs once per
        // stack.
        IIngredientType<ChemicalStack> type = chemicalType();
        if (chemical != null && !chemical.isEmpty() && type != null) {
          slot.addIngredient(type, chemical);
        }
      }
      case AE -> {
        // Without AE2 the slot stays empty and GenericStack is not touched.
        if (!ModList.get().isLoaded(AE2)) {
          return;
        }
        GenericStack generic = GTReactionStacks.toGenericStack(stack, registries());
        if (generic != null) {
          // The generic stack is wrapped into an item stack so it can go into an item slot.
          slot.addItemStack(GenericStack.wrapInItemStack(generic));
        }
      }
      default -> {
      }
    }
  }

  /**
   * Reads the static TYPE_CHEMICAL field of Mekanism's JEI integration class by name; a missing
   * class, field or failed link returns null after a warning.
   */
  @SuppressWarnings("unchecked")
  private static @Nullable IIngredientType<ChemicalStack> chemicalType() {
    try {
      Class<?> jei = Class.forName("mekanism.client.recipe_viewer.jei.MekanismJEI");
      return (IIngredientType<ChemicalStack>) jei.getField("TYPE_CHEMICAL").get(null);
    } catch (ReflectiveOperationException | LinkageError exception) {
      GoldenTweaks.LOGGER.warn("[GT] Mekanism JEI chemical type unavailable", exception);
      return null;
    }
  }

  /**
   * Null while no client level is loaded; the result is passed to GTReactionStacks.toGenericStack.
   */
  private static @Nullable HolderLookup.Provider registries() {
    ClientLevel level = Minecraft.getInstance().level;
    return level == null ? null : level.registryAccess();
  }

  @Override
  public void createRecipeExtras(
      IRecipeExtrasBuilder builder, GTChemicalReactionRecipe recipe, @NotNull IFocusGroup focuses) {
    // Slots come back in registration order, so each grid keeps the recipe's stack order.
    List<IRecipeSlotDrawable> inputs = builder.getRecipeSlots().getSlots(RecipeIngredientRole.INPUT);
    List<IRecipeSlotDrawable> outputs = builder.getRecipeSlots().getSlots(RecipeIngredientRole.OUTPUT);
    addGrid(builder, inputs, 6);
    addGrid(builder, outputs, 104);

    // For example 4 ticks are raised to 10, while 200 ticks stay 200.
    int arrowTicks = Math.max(MIN_ARROW_TICKS, recipe.getProcessingTime());
    builder.addAnimatedRecipeArrow(arrowTicks).setPosition(76, 24);

    addFigures(builder, recipe);
  }

  /**
   * An empty list gets neither frame nor grid, so a side with no stacks stays blank.
   */
  private static void addGrid(IRecipeExtrasBuilder builder, List<IRecipeSlotDrawable> slots, int x) {
    if (slots.isEmpty()) {
      return;
    }
    // Draw the backdrop, then place a 3x3 scroll grid of the slots over it.
    builder.addDrawable(gridFrame(), x, 6);
    // A 3 by 3 grid fills the 54 pixel frame at 18 pixels per slot; more than nine slots scroll.
    IScrollGridWidget grid = builder.addScrollGridWidget(slots, 3, 3);
    grid.setPosition(x, 6);
  }

  /** Plain opaque 54x54 backdrop with a one-pixel dark border. */
  private static IDrawable gridFrame() {
    return new IDrawable() {
      @Override
      public int getWidth() {
        return 54;
      }

      @Override
      public int getHeight() {
        return 54;
      }

      @Override
      public void draw(@NotNull GuiGraphics graphics, int x, int y) {
        // The grey body is filled first, then the four edges are painted over it.
        graphics.fill(x, y, x + 54, y + 54, 0xFF8B8B8B);
        graphics.fill(x, y, x + 54, y + 1, 0xFF373737);
        graphics.fill(x, y + 53, x + 54, y + 54, 0xFF373737);
        graphics.fill(x, y, x + 1, y + 54, 0xFF373737);
        graphics.fill(x + 53, y, x + 54, y + 54, 0xFF373737);
      }
    };
  }

  /**
   * The same four lines as the EMI recipe, placed as one block starting at (6, 70).
   */
  private static void addFigures(IRecipeExtrasBuilder builder, GTChemicalReactionRecipe recipe) {
    List<FormattedText> lines = new ArrayList<>(4);
    lines.add(
        Component.translatable(
            "goldentweaks.chemical_reaction.total_energy",
            GTEnergyFormat.formatExpandedWithUnit(recipe.totalEnergy(), "FE")));
    lines.add(
        Component.translatable(
            "goldentweaks.chemical_reaction.energy_per_tick",
            GTEnergyFormat.formatExpandedWithUnit(recipe.getEnergyPerTick(), "FE/t")));
    lines.add(
        Component.translatable(
            "goldentweaks.chemical_reaction.duration", GTDurationFormat.format(recipe.getProcessingTime())));
    lines.add(
        Component.translatable(
            "goldentweaks.chemical_reaction.mode", String.valueOf(recipe.mode())));
    builder.addText(lines, 168, 44).setPosition(6, 70);
  }

  /**
   * Left empty; everything visible comes from the slots and the extras.
   */
  @Override
  public void draw(
      @NotNull GTChemicalReactionRecipe recipe,
      @NotNull IRecipeSlotsView slotsView,
      @NotNull GuiGraphics graphics,
      double mouseX,
      double mouseY) {}
}
