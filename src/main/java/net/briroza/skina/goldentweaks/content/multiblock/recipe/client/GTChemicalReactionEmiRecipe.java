/*
 * Wraps one GTChemicalReactionRecipe as an EMI recipe in a chosen category. On construction the
 * recipe's input and output stacks are converted once to EMI ingredients, and the raw stacks are
 * kept next to them. addWidgets then lays out two paged grids from both lists, a filling arrow
 * timed by the processing time, and four text lines with energy, duration and mode. The three
 * category constants are shared with the plugin, which registers them and their workstations.
 */
package net.briroza.skina.goldentweaks.content.multiblock.recipe.client;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipe;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTEnergyFormat;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStacks;
import net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler.GTVacuumCoolerMultiblock;
import net.briroza.skina.goldentweaks.util.GTDurationFormat;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Renders one {@link GTChemicalReactionRecipe} as an EMI recipe: input grid, time arrow, output grid, then textual
 * figures, in the same shape as {@code GTChemicalReactionJeiCategory}.
 */
public class GTChemicalReactionEmiRecipe implements EmiRecipe {

  /**
   * Created when the class is first loaded, so the machine items must be obtainable by then; ids
   * live in the goldentweaks namespace and the machine item is the icon.
   */
  public static final EmiRecipeCategory CATEGORY = category("chemical_reaction", GTChemicalReactorMultiblock.MACHINE_ITEM.get());
  public static final EmiRecipeCategory ADVANCED_CATEGORY =
      category("advanced_chemical_reaction", GTAdvancedChemicalReactorMultiblock.MACHINE_ITEM.get());
  public static final EmiRecipeCategory VACUUM_CATEGORY =
      category("vacuum_cooling", GTVacuumCoolerMultiblock.MACHINE_ITEM.get());

  /**
   * Shared factory so all three categories use the same namespace and icon form.
   */
  private static EmiRecipeCategory category(String path, Item icon) {
    return new EmiRecipeCategory(
        ResourceLocation.fromNamespaceAndPath("goldentweaks", path), EmiStack.of(new ItemStack(icon)));
  }

  /**
   * Lower bound for the arrow fill, equal to 10 ticks at 50 ms each.
   */
  private static final int MIN_ARROW_MILLIS = 500;
  /**
   * Length of one game tick in milliseconds, used to turn ticks into arrow time.
   */
  private static final int TICK_MILLIS = 50;

  private final ResourceLocation id;
  private final GTChemicalReactionRecipe recipe;
  private final EmiRecipeCategory category;
  /**
   * Index-aligned with inputStacks: entry i is the converted form of stack i, or EmiStack.EMPTY.
   */
  private final List<EmiIngredient> inputs;
  private final List<EmiIngredient> outputs;
  /**
   * The raw stacks are handed to the paged grids together with the converted ingredients.
   */
  private final List<GTReactionStack> inputStacks;
  private final List<GTReactionStack> outputStacks;

  /**
   * Defaults to the basic chemical reaction category.
   */
  public GTChemicalReactionEmiRecipe(
      ResourceLocation id, GTChemicalReactionRecipe recipe, @Nullable HolderLookup.Provider registries) {
    this(id, recipe, registries, CATEGORY);
  }

  public GTChemicalReactionEmiRecipe(
      ResourceLocation id,
      GTChemicalReactionRecipe recipe,
      @Nullable HolderLookup.Provider registries,
      EmiRecipeCategory category) {
    this.id = id;
    this.recipe = recipe;
    this.category = category;
    this.inputStacks = recipe.inputs();
    this.outputStacks = recipe.outputs();
    this.inputs = convert(recipe.inputs(), registries);
    this.outputs = convert(recipe.outputs(), registries);
  }

  /**
   * Converts each stack through GTReactionStacks.toEmiIngredient with the given, possibly null,
   * registries.
   */
  private static List<EmiIngredient> convert(List<GTReactionStack> stacks, @Nullable HolderLookup.Provider registries) {
    List<EmiIngredient> converted = new ArrayList<>(stacks.size());
    for (GTReactionStack stack : stacks) {
      EmiIngredient ingredient = GTReactionStacks.toEmiIngredient(stack, registries);
      // A null conversion becomes EmiStack.EMPTY rather than being dropped, which keeps the list
      // the same length and order as the raw stacks.
      converted.add(ingredient == null ? EmiStack.EMPTY : ingredient);
    }
    // The result is an immutable list, so getInputs can hand it out directly.
    return List.copyOf(converted);
  }

  @Override
  public EmiRecipeCategory getCategory() {
    return category;
  }

  @Override
  public ResourceLocation getId() {
    return id;
  }

  @Override
  public List<EmiIngredient> getInputs() {
    return inputs;
  }

  /**
   * Flattens every output ingredient into its individual stacks and builds a new list on each
   * call; an EMPTY placeholder contributes whatever getEmiStacks returns for it.
   */
  @Override
  public List<EmiStack> getOutputs() {
    List<EmiStack> outputs = new ArrayList<>();
    for (EmiIngredient ingredient : this.outputs) {
      outputs.addAll(ingredient.getEmiStacks());
    }
    return outputs;
  }

  /**
   * Matches the 180 by 115 layout used by the JEI category.
   */
  @Override
  public int getDisplayWidth() {
    return 180;
  }

  @Override
  public int getDisplayHeight() {
    return 115;
  }

  @Override
  public boolean supportsRecipeTree() {
    return false;
  }

  @Override
  public void addWidgets(WidgetHolder widgets) {
    // Inputs sit at x 6 and outputs at x 104, both at y 6, with the arrow between them at x 76.
    widgets.add(new GTChemicalReactionPagedGrid(inputs, inputStacks, 6, 6, widgets));
    widgets.add(new GTChemicalReactionPagedGrid(outputs, outputStacks, 104, 6, widgets));
    widgets.addFillingArrow(76, 24, arrowMillis());
    addFigures(widgets);
  }

  /**
   * The time-arrow fill lasts the recipe's processing time in milliseconds ({@code getProcessingTime() × 50 ms}), floored
   * at {@link #MIN_ARROW_MILLIS} so a near-zero duration still renders a visible fill.
   */
  private int arrowMillis() {
    // For example 200 ticks give 10000 ms, while 5 ticks give 250 ms and are raised to 500.
    int perCraft = recipe.getProcessingTime() * TICK_MILLIS;
    return Math.max(MIN_ARROW_MILLIS, perCraft);
  }

  /**
   * Four lines start at y 70, 11 pixels apart (70, 81, 92, 103), in dark grey without shadow.
   */
  private void addFigures(WidgetHolder widgets) {
    int y = 70;
    int step = 11;
    widgets.addText(
        Component.translatable(
            "goldentweaks.chemical_reaction.total_energy",
            GTEnergyFormat.formatExpandedWithUnit(recipe.totalEnergy(), "FE")),
        6,
        y,
        0x404040,
        false);
    widgets.addText(
        Component.translatable(
            "goldentweaks.chemical_reaction.energy_per_tick",
            GTEnergyFormat.formatExpandedWithUnit(recipe.getEnergyPerTick(), "FE/t")),
        6,
        y + step,
        0x404040,
        false);
    widgets.addText(
        Component.translatable(
            "goldentweaks.chemical_reaction.duration", GTDurationFormat.format(recipe.getProcessingTime())),
        6,
        y + step * 2,
        0x404040,
        false);
    // String.valueOf prints the mode's text form and also accepts null.
    widgets.addText(
        Component.translatable(
            "goldentweaks.chemical_reaction.mode", String.valueOf(recipe.mode())),
        6,
        y + step * 3,
        0x404040,
        false);
  }
}
