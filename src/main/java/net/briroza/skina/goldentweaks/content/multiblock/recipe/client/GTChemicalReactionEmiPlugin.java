/*
 * Registers the reaction recipe categories with EMI, but only when Avaritia More Items is loaded.
 * Each of the three categories gets its machine items as workstations, and every recipe of the
 * matching recipe type becomes a GTChemicalReactionEmiRecipe. The client registry lookup is read
 * once and shared by all recipe wrappers; it is null when no client level exists. Afterwards the
 * three machine screens are given bounds covering the panel and sidebar, so EMI keeps its overlays
 * outside that area.
 */
package net.briroza.skina.goldentweaks.content.multiblock.recipe.client;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.Bounds;

import net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactionRecipes;
import net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant.GTAdvancedChemicalReactorScreen;
import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.client.GTMachineScreen;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipes;
import net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler.GTVacuumCoolerMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler.GTVacuumCoolerScreen;
import net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler.GTVacuumCoolingRecipes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * Registers the Golden Tweaks reaction categories with EMI: the machine controllers are added as workstations and every
 * recipe is rendered by {@link GTChemicalReactionEmiRecipe}.
 */
@SuppressWarnings("UnstableApiUsage")
@EmiEntrypoint
public final class GTChemicalReactionEmiPlugin implements EmiPlugin {

  /**
   * Mod id checked before any registration.
   */
  private static final String AMI = "avaritia_more_items";

  @Override
  public void register(EmiRegistry registry) {
    // Nothing is registered unless Avaritia More Items is loaded.
    if (!ModList.get().isLoaded(AMI)) {
      return;
    }
    // May be null outside a world; it is passed on unchanged to every recipe wrapper, which
    // accepts a nullable provider.
    HolderLookup.Provider registries = registries();

    // The category is added before the workstations and recipes that refer to it.
    registry.addCategory(GTChemicalReactionEmiRecipe.CATEGORY);
    registry.addWorkstation(
        GTChemicalReactionEmiRecipe.CATEGORY, EmiStack.of(new ItemStack(GTChemicalReactorMultiblock.MACHINE_ITEM.get())));
    // The advanced reactor is a workstation here as well, so basic reactions also list it; the
    // advanced category below lists only the advanced reactor.
    registry.addWorkstation(
        GTChemicalReactionEmiRecipe.CATEGORY,
        EmiStack.of(new ItemStack(GTAdvancedChemicalReactorMultiblock.MACHINE_ITEM.get())));

    // Wrappers built by the three-argument constructor fall into the basic category by default.
    registry
        .getRecipeManager()
        .getAllRecipesFor(GTChemicalReactionRecipes.TYPE.get())
        .forEach(holder -> registry.addRecipe(
            new GTChemicalReactionEmiRecipe(
                holder.id(), holder.value(), registries)));

    registry.addCategory(GTChemicalReactionEmiRecipe.ADVANCED_CATEGORY);
    registry.addWorkstation(
        GTChemicalReactionEmiRecipe.ADVANCED_CATEGORY,
        EmiStack.of(new ItemStack(GTAdvancedChemicalReactorMultiblock.MACHINE_ITEM.get())));
    // Advanced recipes pass ADVANCED_CATEGORY explicitly, otherwise they would appear under the
    // basic category.
    registry
        .getRecipeManager()
        .getAllRecipesFor(GTAdvancedChemicalReactionRecipes.TYPE.get())
        .forEach(holder -> registry.addRecipe(new GTChemicalReactionEmiRecipe(
            holder.id(),
            holder.value(),
            registries,
            GTChemicalReactionEmiRecipe.ADVANCED_CATEGORY)));

    // Vacuum cooling category, with the vacuum cooler as its only workstation.
    registry.addCategory(GTChemicalReactionEmiRecipe.VACUUM_CATEGORY);
    registry.addWorkstation(
        GTChemicalReactionEmiRecipe.VACUUM_CATEGORY,
        EmiStack.of(new ItemStack(GTVacuumCoolerMultiblock.MACHINE_ITEM.get())));
    registry
        .getRecipeManager()
        .getAllRecipesFor(GTVacuumCoolingRecipes.TYPE.get())
        .forEach(holder -> registry.addRecipe(new GTChemicalReactionEmiRecipe(
            holder.id(), holder.value(), registries, GTChemicalReactionEmiRecipe.VACUUM_CATEGORY)));

    // Declare the machine panel plus its sidebar as a non-overlap bound so EMI keeps its panels clear of it.
    registry.addScreenBoundsProvider(GTMachineScreen.class, screen -> kettleBounds((GTMachineScreen) screen));
    // The lambda casts to GTMachineScreen, so this screen must be a GTMachineScreen at runtime.
    registry.addScreenBoundsProvider(GTAdvancedChemicalReactorScreen.class, screen -> kettleBounds((GTMachineScreen) screen));
    registry.addScreenBoundsProvider(GTVacuumCoolerScreen.class, screen -> kettleBounds((GTMachineScreen) screen));
  }

  /**
   * Builds one rectangle from the panel's top-left corner to the sidebar's bottom-right corner,
   * for example panelLeft 100 and sidebarRight 300 give width 200.
   */
  private static Bounds kettleBounds(GTMachineScreen screen) {
    return new Bounds(
        screen.panelLeft(),
        screen.panelTop(),
        screen.sidebarRight() - screen.panelLeft(),
        screen.sidebarBottom() - screen.panelTop());
  }

  @Nullable
  private static HolderLookup.Provider registries() {
    // Reads the current client level; the lookup only exists while a level is loaded.
    ClientLevel level = Minecraft.getInstance().level;
    return level == null ? null : level.registryAccess();
  }
}
