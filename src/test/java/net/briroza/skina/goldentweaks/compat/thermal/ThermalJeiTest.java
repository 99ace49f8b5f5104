/*
 * Checks the JEI pages that the goldentweaks plugins build from Thermal and Spectrum recipes.
 * joinWorld runs once before the tests: it builds a ClientLevel on the integrated server's recipe
 * manager and replaces that level's recipes with seven holders, test:r0 to test:r6. It then
 * refreshes Thermal's crystallizer manager and has StandInJei load the plugins. The tests only
 * read what StandInJei recorded in its RECIPES, HIDDEN, CATEGORIES and CATALYSTS maps. page finds
 * a page by recipe-type path, only pulls its single recipe, and assertScaled reads that recipe's
 * energy and first outputs.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import static net.briroza.skina.goldentweaks.compat.thermal.ThermalMachinesTest.AIR;
import static net.briroza.skina.goldentweaks.compat.thermal.ThermalMachinesTest.CONCENTRATED;
import static net.briroza.skina.goldentweaks.compat.thermal.ThermalMachinesTest.CRUDE;
import static net.briroza.skina.goldentweaks.compat.thermal.ThermalMachinesTest.refinery;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cofh.lib.common.fluid.FluidIngredient;
import cofh.thermal.core.util.managers.machine.CrystallizerRecipeManager;
import cofh.thermal.core.util.recipes.machine.ChillerRecipe;
import cofh.thermal.core.util.recipes.machine.CrucibleRecipe;
import cofh.thermal.expansion.compat.jei.TExpJeiRecipeTypes;
import cofh.thermal.lib.compat.jei.Drawables;
import cofh.thermal.lib.util.recipes.ThermalRecipe;

import de.dafuqs.spectrum.recipe.crystallarieum.CrystallarieumAdditive;
import de.dafuqs.spectrum.recipe.crystallarieum.CrystallarieumRecipe;

import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.briroza.skina.goldentweaks.TestWorld;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.loading.StandInJei;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.fluids.FluidStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The JEI pages, as the JEI stand-in runs the plugins once the client has joined a world with these recipes. */
class ThermalJeiTest {
    /**
     * A plain item used as the chiller output, the crucible input and the crystallarieum seed and
     * additive, so each page can be checked against one known item.
     */
    static final Item SEED = new Item(new Item.Properties());
    /**
     * Registered as thermal:machine_chiller so the chiller page has a machine item to list as a
     * catalyst; the refinery gets no such item, which is why its page lists only the augment.
     */
    static final Item MACHINE_CHILLER = machine("machine_chiller");

    @BeforeAll
    static void joinWorld() throws Exception {
        // Launching is needed before any registry or server call below.
        StandInLauncher.launch();
        // The client joins a world of its own integrated server, whose recipes it gets.
        MinecraftServer server = StandInLauncher.startServer();
        // The level shares the server's recipe manager and registry access, so the replacement on
        // the next lines is what both sides see.
        ClientLevel level = new ClientLevel(server.getRecipeManager(), server.registryAccess());
        // List order fixes the ids: r0 concentrated, r1 crude oil, r2 air and r3 water refinery
        // recipes, r4 chiller, r5 crucible, r6 crystallarieum.
        List<Recipe<?>> recipes = List.of(refinery(CONCENTRATED, 4000), refinery(CRUDE, 4000), refinery(AIR, 2000), refinery(Fluids.WATER, 10),
                new ChillerRecipe(4000, 0, List.of(), List.of(FluidIngredient.of(new FluidStack(CONCENTRATED, 100))),
                        List.of(new ItemStack(SEED)), List.of(1.0F), List.of()),
                new CrucibleRecipe(5000, 0, List.of(Ingredient.of(new ItemStack(SEED))), List.of(), List.of(), List.of(),
                        List.of(new FluidStack(Fluids.LAVA, 1000))),
                new CrystallarieumRecipe(Ingredient.of(new ItemStack(SEED)),
                        net.neoforged.neoforge.fluids.crafting.FluidIngredient.of(Fluids.WATER),
                        List.of(Blocks.DIRT.defaultBlockState(), Blocks.GLASS.defaultBlockState()), 5, true,
                        List.of(new CrystallarieumAdditive(Ingredient.of(new ItemStack(SEED)), 1.5F, 0.1F)), ItemStack.EMPTY));
        List<RecipeHolder<?>> holders = new ArrayList<>();
        for (Recipe<?> recipe : recipes) {
            // The id is taken from the list size before the add, so the first recipe becomes
            // test:r0, the second test:r1 and so on.
            holders.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("test", "r" + holders.size()), recipe));
        }
        level.getRecipeManager().replaceRecipes(holders);
        // Thermal's reload on the client also builds the Spectrum index the crystallarieum page reads.
        CrystallizerRecipeManager.instance().refresh(level.getRecipeManager(), null, null);
        // The plugins run only now, after the recipes and the crystallizer index exist, so every
        // page is built from them.
        TestWorld.with(level, null, null, StandInJei::load);
    }

    static Item machine(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("thermal", name);
        return BuiltInRegistries.ITEM.getOptional(id).orElseGet(() -> BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties())));
    }

    static Map.Entry<RecipeType<?>, List<Object>> page(String path) {
        // Matches on the uid path alone and takes the first match; a missing page throws
        // NoSuchElementException, which fails the test.
        return StandInJei.RECIPES.entrySet().stream().filter(entry -> entry.getKey().uid().getPath().equals(path)).findFirst().orElseThrow();
    }

    static ThermalRecipe only(String path) {
        List<Object> recipes = page(path).getValue();
        // Each specialization page must hold exactly one copy; the path is the failure message.
        assertEquals(1, recipes.size(), path);
        // The page holds RecipeHolders whose values are Thermal recipes, so the scaled numbers can
        // be read without a machine.
        return (ThermalRecipe) ((RecipeHolder<?>) recipes.get(0)).value();
    }

    static void assertScaled(ThermalRecipe recipe, int energy, int items, int fluid) {
        assertEquals(energy, recipe.getEnergy());
        // An empty output list counts as 0, so an expected 0 means "no output of that kind".
        assertEquals(items, recipe.getOutputItems().isEmpty() ? 0 : recipe.getOutputItems().get(0).getCount());
        assertEquals(fluid, recipe.getOutputFluids().isEmpty() ? 0 : recipe.getOutputFluids().get(0).getAmount());
    }

    @Test
    void refineryPagesHoldScaledCopiesAndTheBasePageHidesAirRecipes() {
        // The same numbers the running machines give in ThermalMachinesTest: the 4000-energy
        // concentrated recipe drops to 1000, and its 1 item and 50 mB double to 2 and 100.
        assertScaled(only("refinery_concentrated"), 1000, 2, 100);
        // Crude oil: energy 4000 doubles to 8000, and outputs 1 and 50 become 4 and 200.
        assertScaled(only("refinery_oil"), 8000, 4, 200);
        // Air: the 2000-energy recipe keeps its base values.
        assertScaled(only("refinery_air"), 2000, 1, 50);
        // The copy of test:r1, the crude recipe, gets a goldentweaks id with the specialization
        // path placed before the original namespace and path.
        assertEquals(ResourceLocation.fromNamespaceAndPath("goldentweaks", "refinery_specialization/oil/test/r1"),
                ((RecipeHolder<?>) page("refinery_oil").getValue().get(0)).id());
        List<Object> hidden = StandInJei.HIDDEN.get(TExpJeiRecipeTypes.REFINERY_TYPE);
        // Only the air recipe, r2, is hidden on the base refinery page; the concentrated, crude
        // and water recipes stay in view there.
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("test", "r2")), hidden.stream().map(h -> ((RecipeHolder<?>) h).id()).toList());

        IRecipeCategory<?> oil = StandInJei.CATEGORIES.get(page("refinery_oil").getKey());
        assertEquals("Refinery: Oil Distillation", oil.getTitle().getString());
        assertEquals(ResourceLocation.fromNamespaceAndPath("goldentweaks", "textures/gui/thermal_jei/container/refinery.png"),
                ((StandInJei.Drawable) oil.getBackground()).texture(), "the slots-only background");
        assertEquals(List.of(GTThermalFantasyItems.OIL_DISTILLATION_AUGMENT.get()),
                StandInJei.CATALYSTS.get(page("refinery_oil").getKey()).stream().map(ItemStack::getItem).toList(), "no refinery item is registered");
    }

    @Test
    void chillerAndCruciblePagesHoldTheirScaledRecipesWithAugmentAndMachine() {
        // Chiller energy 4000 falls to 1000 and the single output item doubles to 2; it has no
        // fluid output.
        assertScaled(only("chiller_specialization"), 1000, 2, 0);
        assertEquals(List.of(GTThermalFantasyItems.RARE_METAL_CRYSTALLIZATION_AUGMENT.get(), MACHINE_CHILLER),
                StandInJei.CATALYSTS.get(page("chiller_specialization").getKey()).stream().map(ItemStack::getItem).toList());
        // Crucible energy 5000 falls to 500 and its 1000 mB of lava doubles to 2000.
        assertScaled(only("crucible_lava_specialization"), 500, 0, 2000);
    }

    @Test
    void crystallarieumPageShowsSpectrumRecipesWithNotesAndArrowTooltip() {
        List<Object> recipes = page("crystallarieum_crystallizer").getValue();
        // The page holds display records made from the Spectrum recipe, not RecipeHolders.
        GTCrystallarieumDisplayRecipe recipe = (GTCrystallarieumDisplayRecipe) recipes.get(0);
        assertTrue(recipe.seed().test(new ItemStack(SEED)));
        // The Spectrum ingredient sets no amount, yet the display shows 1000.
        assertEquals(1000, recipe.fluid().getAmount());
        // The recipe lists dirt then glass, and the result is taken from the last state, glass.
        assertEquals(Blocks.GLASS.asItem(), recipe.result().getItem(), "the last growth stage");

        @SuppressWarnings("unchecked")
        IRecipeCategory<GTCrystallarieumDisplayRecipe> category =
                (IRecipeCategory<GTCrystallarieumDisplayRecipe>) StandInJei.CATEGORIES.get(GTCrystallarieumJeiPlugin.TYPE);
        assertEquals(150, category.getWidth());
        GuiGraphics graphics = new GuiGraphics();
        // The view argument is null and the tests do not check it; GuiGraphics records each drawn
        // string so its translation key can be read back.
        category.draw(recipe, null, graphics, 0, 0);
        // Keys are compared after the common goldentweaks.crystallarieum_crystallizer. prefix is
        // cut off, in the order they were drawn.
        assertEquals(List.of("additives", "note.ink", "note.fluid", "note.augment"), graphics.drawnStrings.stream()
                .map(s -> ((net.minecraft.network.chat.MutableComponent) s.text()).getKey().substring("goldentweaks.crystallarieum_crystallizer.".length()))
                .toList());
        List<Component> tooltip = new ArrayList<>();
        // Two points are probed; together they add a single line, so one falls on the arrow and
        // the other adds nothing.
        category.getTooltip(tooltip::add, recipe, null, 60, 10);
        category.getTooltip(tooltip::add, recipe, null, 80, 10);
        assertEquals(List.of("Converted from a Spectrum Crystallarieum recipe"), tooltip.stream().map(Component::getString).toList());
    }

    @Test
    void thermalFluidProgressDrawsTheArrowWithFillAndBackgroundSwapped() {
        Drawables drawables = new Drawables(StandInJei.helpers().getGuiHelper());
        // For index 1 the progress and fill textures are swapped relative to index 0.
        assertEquals("progress_arrow_right_fill", name(drawables.getProgress(1)));
        assertEquals("progress_arrow_right", name(drawables.getProgressFill(1)));
        assertEquals("progress_arrow_right", name(drawables.getProgress(0)));
        assertEquals("progress_arrow_right_fill", name(drawables.getProgressFill(0)));
    }

    static String name(Object drawable) {
        String path = ((StandInJei.Drawable) drawable).texture().getPath();
        // Keeps only the file name without its extension: a path ending in
        // /progress_arrow_right.png gives progress_arrow_right.
        return path.substring(path.lastIndexOf('/') + 1, path.length() - ".png".length());
    }
}
