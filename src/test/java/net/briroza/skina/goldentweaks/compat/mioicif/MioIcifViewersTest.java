/*
 * Tests that the recipe viewers show the mio_icif electrolyzer page in JEI and a UU replication
 * page in EMI once the launcher has started a server. The first test puts two electrolyzer recipes
 * and one blast furnace recipe into the server's recipe manager, loads JEI, and checks the
 * category's title, icon, catalyst and recipe count, and how tokens in a recipe's text set its
 * input count and energy. The second writes a price table into the mio_icif mod file and loads
 * EMI. It checks the page's workstation and that recipes are ordered by price, then deletes the
 * table and checks that the page is gone. The shared entry helper lets both tests, and
 * MioIcifWorldTest, reuse ids in the same global registries.
 */
package net.briroza.skina.goldentweaks.compat.mioicif;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.miophas.singularity_iteration.common.recipe.blast_furnace.mio_icif_BlastFurnaceRecipe;
import com.miophas.singularity_iteration.common.recipe.generic.ElectrolyzerRecipe;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.StandInEmiPlugins;
import net.briroza.skina.goldentweaks.compat.mioicif.emi.GTUuReferencePrices;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.StandInJei;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The JEI electrolyzer page and the EMI UU replication page, as the viewers load them on joining a world. */
class MioIcifViewersTest {
    /**
     * Runs once before any test; each test reads registries or StandInLauncher.server, which are
     * only set up after launch.
     */
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /**
     * Returns the value already registered under id if there is one; otherwise it registers the
     * given value and returns it. When the id exists the argument is discarded, so callers must
     * keep the returned object, because assertions compare against the registry entry.
     */
    static <T> T entry(Registry<T> registry, String id, T value) {
        ResourceLocation name = ResourceLocation.parse(id);
        return registry.containsKey(name) ? registry.get(name) : registry.register(name, value);
    }

    @Test
    void electrolyzerPageShowsTheGroupsInputCountAndNoEnergy() throws Exception {
        // The category's icon and catalyst are compared against this registry entry, so it must be
        // the returned value.
        Item electrolyzer = entry(BuiltInRegistries.ITEM, "mio_icif:producer/block_electrolyzer_elc", new Item(new Item.Properties()));
        Item salt = new Item(new Item.Properties());
        // Both "input_count=4" and the bare "no_energy" token in the text take effect, so the
        // input count becomes 4 and the last argument, 32, is replaced by zero energy (asserted
        // below).
        ElectrolyzerRecipe brine = new ElectrolyzerRecipe("brine, input_count=4; no_energy", Ingredient.of(new ItemStack(salt)), ItemStack.EMPTY, 200, 32);
        // "input_count=0" checks the fallback to one; "no_energy=true" is not the bare token, so
        // the 16 passed last stays as the energy per tick.
        ElectrolyzerRecipe water = new ElectrolyzerRecipe("input_count=0 no_energy=true", Ingredient.of(new ItemStack(salt)), ItemStack.EMPTY, 100, 16);
        // The blast furnace recipe is mixed in so that the count of 2 below shows the category
        // keeps only electrolyzer recipes.
        StandInLauncher.server.getRecipeManager().replaceRecipes(List.of(new RecipeHolder<>(ResourceLocation.parse("mio_icif:brine"), brine),
                new RecipeHolder<>(ResourceLocation.parse("mio_icif:water"), water),
                new RecipeHolder<>(ResourceLocation.parse("mio_icif:steel"), new mio_icif_BlastFurnaceRecipe(10))));

        // JEI reads the server's recipes when it loads, so the recipes must be replaced before
        // this call.
        StandInJei.load();
        // The cast gives access to inputs and euPerTick, which the checks below use.
        GTElectrolyzerJeiCategory category = (GTElectrolyzerJeiCategory) StandInJei.CATEGORIES.get(GTElectrolyzerJeiCategory.TYPE);
        assertEquals("Electrolyzer", category.getTitle().getString());
        assertEquals(electrolyzer, ((StandInJei.Drawable) category.getIcon()).item().getItem());
        assertEquals(2, StandInJei.recipes(GTElectrolyzerJeiCategory.TYPE).size());
        assertTrue(StandInJei.CATALYSTS.get(GTElectrolyzerJeiCategory.TYPE).get(0).is(electrolyzer));
        assertEquals(4, category.inputs(brine).get(0).getCount());
        assertEquals(0, category.euPerTick(brine));
        assertEquals(1, category.inputs(water).get(0).getCount(), "a zero count falls back to one");
        assertEquals(16, category.euPerTick(water), "only the whole no_energy token counts");
    }

    @Test
    void uuReplicationPageListsTheJarsPricesMostExpensiveFirst() throws Exception {
        Fluid uu = entry(BuiltInRegistries.FLUID, "mio_icif:uumatter", new Fluid());
        Item replicator = entry(BuiltInRegistries.ITEM, "mio_icif:producer/block_replicator_elc", new Item(new Item.Properties()));
        Item diamond = entry(BuiltInRegistries.ITEM, "minecraft:diamond", new Item(new Item.Properties()));
        Item iridium = entry(BuiltInRegistries.ITEM, "mio_icif:iridium", new Item(new Item.Properties()));
        // The EMI plugin reads its prices from this path inside the mio_icif mod file, so the
        // directory is created if needed.
        Path table = ModList.get().getModFileById("mio_icif").getFile().getFilePath().resolve("data/mio_icif/uu/observed_1122.json");
        Files.createDirectories(table.getParent());
        // "diamond" has no namespace and is expected to resolve to minecraft:diamond. The two
        // other entries name items never registered here, one of them also priced at zero, and
        // neither yields a recipe, so only two recipes result.
        Files.writeString(table, "{\"diamond\": 0.0015, \"mio_icif:iridium\": 2.5, \"mio_icif:unknown\": 1, \"mio_icif:iridium_free\": 0}");
        // The finally block deletes the table even when an assertion fails, so later loads never
        // see it.
        try {
            // Drops any cached prices so this load reads the table written above.
            GTUuReferencePrices.clear();
            StandInEmiPlugins emi = StandInEmiPlugins.load();
            EmiRecipeCategory page = emi.categories.stream().filter(c -> c.getId().toString().equals("goldentweaks:uu_replication"))
                    .findFirst().orElseThrow();
            assertEquals(replicator, ((EmiStack) emi.workstations.get(page).get(0)).getItemStack().getItem());
            List<EmiRecipe> recipes = emi.recipes.stream().filter(recipe -> recipe.getCategory() == page).toList();
            assertEquals(2, recipes.size());
            // Iridium at 2.5 costs more than diamond at 0.0015, so it comes first, and its id ends
            // in /0, its position.
            EmiRecipe first = recipes.get(0);
            assertEquals("goldentweaks:uu_replication/0", first.getId().toString());
            assertEquals(iridium, first.getOutputs().get(0).getItemStack().getItem());
            assertEquals(uu, ((EmiStack) first.getInputs().get(0)).getKey());
            // The price times 1000 gives the fluid amount: 2.5 gives 2500, and for diamond 0.0015
            // gives 1.5, rounded up to 2.
            assertEquals(2500, ((EmiStack) first.getInputs().get(0)).getAmount());
            assertEquals(diamond, recipes.get(1).getOutputs().get(0).getItemStack().getItem());
            assertEquals(2, ((EmiStack) recipes.get(1).getInputs().get(0)).getAmount(), "1.5 mB rounds up");
        } finally {
            Files.delete(table);
        }
        // Clears the cache again so the next load cannot reuse prices from the deleted table.
        GTUuReferencePrices.clear();
        assertFalse(StandInEmiPlugins.load().categories.stream().anyMatch(c -> c.getId().getPath().equals("uu_replication")),
                "without the table the page is off");
    }
}
