/*
 * Tests changes to EMI's stack loading, recipe lookups, recipe screen and ingredient copies, and
 * to other mods seen through EMI or JEI: EMI Ores' biome stacks, AWI's tabs, the JEI aspect scan
 * and TMRV's recipes and widgets. Tests that change config values, global screens or decorators
 * set them back in finally blocks or right after use, so later tests start from the defaults.
 * Several tests bake EMI recipes from a StandInEmiPlugins registry assigned to its static loaded
 * field.
 */
package net.briroza.skina.goldentweaks.compat.emi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cc.abbie.emi_ores.compat.emi.stack.BiomeEmiStack;

import com.yanny.awi.emi.compatibility.EmiCompatibility;
import com.yanny.awi.jei.compatibility.JeiCompatibility;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.stack.ListEmiIngredient;
import dev.emi.emi.config.EmiConfig;
import dev.emi.emi.registry.EmiRecipes;
import dev.emi.emi.registry.EmiStackList;
import dev.emi.emi.registry.StandInEmiPlugins;
import dev.emi.emi.screen.RecipeDisplay;
import dev.emi.emi.screen.RecipeScreen;
import dev.nolij.toomanyrecipeviewers.impl.jei.api.recipe.RecipeManager;
import dev.nolij.toomanyrecipeviewers.impl.recipe.TMRVRecipeWidget;
import dev.nolij.toomanyrecipeviewers.plugin.Plugin;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import mezz.jei.api.helpers.IStackHelper;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.briroza.skina.goldentweaks.TestWorld;
import net.briroza.skina.goldentweaks.compat.jei.GTJeiAspectScan;
import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The fixes to EMI's loading, lookups and recipe screen, and to the mods shown through it. */
class EmiViewerFixesTest {
    /**
     * A shared category and two output stacks used by the recipes in several tests.
     */
    static final EmiRecipeCategory SMELTING = new EmiRecipeCategory(ResourceLocation.parse("viewerstest:smelting"));
    static final EmiStack INGOT = EmiStack.of(new ItemStack(new Item(new Item.Properties())));
    static final EmiStack BLOCK = EmiStack.of(new ItemStack(new Item(new Item.Properties())));

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /**
     * The record component named getId also implements EmiRecipe.getId; the id may be null, which
     * the recipe-screen test uses.
     */
    record Recipe(ResourceLocation getId, EmiStack output) implements EmiRecipe {
        @Override
        public EmiRecipeCategory getCategory() {
            return SMELTING;
        }

        @Override
        public List<EmiIngredient> getInputs() {
            return List.of();
        }

        @Override
        public List<EmiStack> getOutputs() {
            return List.of(output);
        }
    }

    static Recipe recipe(String id, EmiStack output) {
        return new Recipe(ResourceLocation.parse(id), output);
    }

    @Test
    void creativeGroupsAreBuiltATabAtATimeAndNeverFail() {
        Minecraft client = Minecraft.getInstance();
        // Keeps the client's world state so the finally block can put it back.
        Runnable restore = TestWorld.saved();
        try {
            client.player = new LocalPlayer(client.level);
            EmiStackList.reload();
            int stacks = EmiStackList.stacks.size();
            assertTrue(stacks > 0);
            GoldenTweaksClientConfig.EMI_DEFER_CREATIVE_GROUPS.set(false);
            EmiStackList.reload();
            assertEquals(stacks, EmiStackList.stacks.size(), "EMI's own builder, run on the client thread");
            client.player = null;
            EmiStackList.reload();
            assertTrue(EmiStackList.stacks.isEmpty(), "a failed build gives no groups");
            GoldenTweaksClientConfig.EMI_DEFER_CREATIVE_GROUPS.set(true);
            EmiStackList.reload();
            assertTrue(EmiStackList.stacks.isEmpty(), "nor does a failed pass");
        } finally {
            restore.run();
            // Turns the deferral back on, since the test turns it off.
            GoldenTweaksClientConfig.EMI_DEFER_CREATIVE_GROUPS.set(true);
        }
    }

    @Test
    void recipeLookupsAreCompactedAfterEmisBake() {
        EmiStack furnace = EmiStack.of(new ItemStack(new Item(new Item.Properties())));
        EmiStack blast = EmiStack.of(new ItemStack(new Item(new Item.Properties())));
        StandInEmiPlugins registry = new StandInEmiPlugins();
        registry.addCategory(SMELTING);
        registry.addRecipe(recipe("viewerstest:ingot", INGOT));
        registry.addRecipe(recipe("viewerstest:block", BLOCK));
        registry.addRecipe(recipe("viewerstest:block_again", BLOCK));
        registry.addWorkstation(SMELTING, furnace);
        registry.addWorkstation(SMELTING, blast);
        StandInEmiPlugins.loaded = registry;
        EmiRecipes.bake();
        // The bake makes the registry here the loaded one, so the lookups below come from these
        // three recipes.
        assertInstanceOf(Object2ObjectOpenHashMap.class, EmiRecipes.byId);
        assertEquals(3, EmiRecipes.byId.size());
        List<EmiRecipe> one = EmiRecipes.byOutput.get(INGOT.getKey());
        assertThrows(UnsupportedOperationException.class, () -> one.add(null), "a one-recipe list is a singleton");
        EmiRecipes.byOutput.get(BLOCK.getKey()).add(null);
        List<EmiRecipe> first = EmiRecipes.byWorkstation.get(furnace);
        assertInstanceOf(CopyOnWriteArrayList.class, first);
        assertNotSame(first, EmiRecipes.byWorkstation.get(blast));
        assertEquals(first, EmiRecipes.byWorkstation.get(blast));
    }

    @Test
    void recipeScreenShowsDecoratorsAndEachIdOnceAndCopiesShareTheirStacks() {
        ListEmiIngredient both = new ListEmiIngredient(List.of(INGOT, BLOCK));
        // A copy of a list ingredient must return the very same stack list, not a new one.
        assertSame(both.getEmiStacks(), ((ListEmiIngredient) both.copy()).getEmiStacks());

        RecipeDisplay.DECORATORS.add((recipe, widgets) -> widgets.addSlot(INGOT, 0, 0));
        // With decorators switched off, the added decorator's slot must not appear, so the display
        // has only one widget.
        EmiConfig.showRecipeDecorators = false;
        try {
            assertEquals(1, new RecipeDisplay(recipe("viewerstest:shown", INGOT)).getWidgets().size());
        } finally {
            EmiConfig.showRecipeDecorators = true;
            // Clears the decorator so other displays in the run stay unaffected.
            RecipeDisplay.DECORATORS.clear();
        }

        Recipe first = recipe("viewerstest:twice", BLOCK);
        // Two recipes share an id and a third has none: the screen keeps the first of the pair and
        // the null-id one, so two recipes, with the first added at index 0.
        EmiApi.getRecipeManager().addRecipe(first);
        EmiApi.getRecipeManager().addRecipe(recipe("viewerstest:twice", BLOCK));
        EmiApi.getRecipeManager().addRecipe(new Recipe(null, BLOCK));
        EmiApi.displayRecipes(BLOCK);
        RecipeScreen screen = (RecipeScreen) Minecraft.getInstance().screen;
        // Clears the global screen so later tests don't see this recipe screen.
        Minecraft.getInstance().screen = null;
        assertEquals(2, screen.getRecipes().get(SMELTING).size());
        assertSame(first, screen.getRecipes().get(SMELTING).get(0));
    }

    @Test
    void biomeStacksHaveAnIdBeforeTheWorldIsJoined() {
        Biome plains = new Biome();
        Registry<Biome> biomes = new Registry<>(Registries.BIOME);
        biomes.register(ResourceLocation.withDefaultNamespace("plains"), plains);
        Minecraft client = Minecraft.getInstance();
        TestWorld.with(null, null, null, () -> {
            client.level = null;
            assertEquals("emi_ores:missing", new BiomeEmiStack(plains).getId().toString());
            client.level = new ClientLevel(new net.minecraft.world.item.crafting.RecipeManager(),
                    new RegistryAccess(List.of(biomes)));
            assertEquals("minecraft:plains", new BiomeEmiStack(plains).getId().toString());
        });
    }

    @Test
    void awiRegistersItsJeiTabsOnlyWhenEmiDoesNotShowItsOwn() {
        StandInEmiPlugins.loaded = new StandInEmiPlugins();
        EmiRecipes.bake();
        new JeiCompatibility().registerCategories(null);
        assertFalse(JeiCompatibility.dimensions().isEmpty());
        new EmiCompatibility().register(StandInEmiPlugins.loaded);
        EmiRecipes.bake();
        new JeiCompatibility().registerCategories(null);
        assertTrue(JeiCompatibility.dimensions().isEmpty());
    }

    @Test
    void jeiAspectScanSkipsTheUidOfStacksWithoutChanges() {
        Item item = new Item(new Item.Properties());
        ItemStack plain = new ItemStack(item);
        ItemStack named = new ItemStack(item);
        // An anonymous subclass gives a new component type, so the stack carries a change its item
        // lacks.
        named.set(new DataComponentType<String>() {
        }, "named");
        // The helper returns "uid " plus the stack's text, which is "1 " plus the item, so the
        // expected uid is easy to build.
        IStackHelper helper = (stack, context) -> "uid " + stack;
        assertSame(item, GTJeiAspectScan.dedupKey(helper, plain, UidContext.Ingredient));
        assertNull(GTJeiAspectScan.probeOrNull(helper, plain, UidContext.Ingredient));
        assertEquals("uid 1 " + item, GTJeiAspectScan.probeOrNull(helper, named, UidContext.Ingredient));
        GoldenTweaksClientConfig.JEI_ASPECT_SCAN_SKIP_UID.set(false);
        try {
            assertEquals("uid 1 " + item, GTJeiAspectScan.dedupKey(helper, plain, UidContext.Ingredient));
        } finally {
            // Sets the skip option back on for the tests that follow.
            GoldenTweaksClientConfig.JEI_ASPECT_SCAN_SKIP_UID.set(true);
        }
    }

    @Test
    void tmrvRecipesKeepTheirFirstPluginAndPassClicksOn() {
        RecipeManager.Category.Recipe recipe = new RecipeManager.Category.Recipe();
        Plugin first = new Plugin("first");
        recipe.setPlugin(first);
        recipe.setPlugin(new Plugin("second"));
        assertSame(first, recipe.getPlugin());
        TMRVRecipeWidget widget = new TMRVRecipeWidget();
        assertFalse(widget.mouseClicked(4, 4, 0));
        assertEquals(1, widget.clicks, "the widget still handled it");
    }
}
