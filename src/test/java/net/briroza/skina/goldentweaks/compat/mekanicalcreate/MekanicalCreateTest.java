/*
 * Tests speed-ups around SimulationRecipeResolver and its JEI plugin. Recipe lists are resolved
 * once during EMI's reload and then reread from a cache, unless deferral is switched off. The
 * candidate submap drops its oldest entries past a size bound, and one candidate list is shared by
 * items leading to the same recipe. Charging is planned as one transfer, and stacks and
 * ingredients are compared quickly. The global RESOLVED counter is read before and after calls to
 * count how many resolutions ran.
 */
package net.briroza.skina.goldentweaks.compat.mekanicalcreate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dev.emi.emi.runtime.EmiReloadManager;
import io.github.langqi99.mekanicalcreate.client.jei.MekanicalCreateJeiPlugin;
import io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver;
import io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver.CandidateCatalog;
import io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver.DisplayRecipe;
import net.briroza.skina.goldentweaks.TestWorld;
import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Mekanical Create speed-ups: recipes prepared on EMI's reload, bounded and shared candidate indexes, one-call charging, fast stack and ingredient comparison. */
class MekanicalCreateTest {
    /**
     * Two distinct items used by the catalog, deduplication and ingredient cases.
     */
    private static final Item A = new Item(new Item.Properties());
    private static final Item B = new Item(new Item.Properties());

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /**
     * Wraps a DisplayRecipe with the given fluids under a mekanicalcreate id. The path holds the
     * category segment that sets the four recipes apart.
     */
    private static RecipeHolder<?> display(String path, List<Fluid> inputs, List<Fluid> outputs) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("mekanicalcreate", path);
        return new RecipeHolder<>(id, new DisplayRecipe(id, inputs, outputs));
    }

    @Test
    void recipesArePreparedOnEmiReloadAndTheItemListIsDerivedFromThemOnce() {
        List<Fluid> benzene = List.of(BuiltInRegistries.FLUID.get(ResourceLocation.parse("goldentweaks:benzene")));
        ClientLevel level = new ClientLevel();
        // Four recipes, one per category, two of them with benzene as input or output. The plugin
        // keeps all four as fluid recipes and only crushing and sequenced assembly as item
        // recipes.
        level.getRecipeManager().replaceRecipes(List.of(display("a/mekanicalcreate_mixing/x", List.of(), List.of()),
                display("a/mekanicalcreate_crushing/x", List.of(), List.of()),
                display("a/mekanicalcreate_dynamic_wash/x", benzene, List.of()),
                display("a/mekanicalcreate_sequenced_assembly/x", List.of(), benzene)));
        TestWorld.with(level, null, null, () -> {
            // Baseline for the shared counter, since earlier tests can have raised it already.
            int resolved = SimulationRecipeResolver.RESOLVED.get();

            // The reload resolves the recipes first, so the registration below finds them ready.
            EmiReloadManager.reload();
            MekanicalCreateJeiPlugin plugin = new MekanicalCreateJeiPlugin();
            plugin.registerRecipes();
            assertEquals(4, plugin.fluidRecipes.size());
            assertEquals(List.of("a/mekanicalcreate_crushing/x", "a/mekanicalcreate_sequenced_assembly/x"),
                    plugin.itemRecipes.stream().map(recipe -> recipe.id().getPath()).toList());
            // Only one more resolution is counted across reload and registration, so the item list
            // is derived from that same result.
            assertEquals(resolved + 1, SimulationRecipeResolver.RESOLVED.get(), "resolved once, on the worker");
            List<DisplayRecipe> items = plugin.itemRecipes;
            plugin.registerRecipes();
            // The same list instance, not an equal copy, shows the second registration reused the
            // cache.
            assertSame(items, plugin.itemRecipes, "the second registration reads the cache");

            // With deferral off, registration resolves the fluid and item lists itself, adding 2
            // more (1 + 2 = 3). The flag is set back to true before the assertion so later code
            // sees it on again.
            GoldenTweaksClientConfig.MEKANICALCREATE_DEFER_RECIPES.set(false);
            plugin.registerRecipes();
            GoldenTweaksClientConfig.MEKANICALCREATE_DEFER_RECIPES.set(true);
            assertEquals(resolved + 3, SimulationRecipeResolver.RESOLVED.get(), "switched off, both lists are resolved directly");
        });
    }

    @Test
    void candidateSubmapsAreBoundedAndSingleCandidateListsShared() {
        // The catalog's submap must be the bounded type for the size check below to mean anything.
        Map<Object, Object> submap = SimulationRecipeResolver.candidateCatalog(new RecipeManager());
        assertInstanceOf(BoundedCandidateMap.class, submap);
        // Putting keys 0 upward, 10 past the bound, leaves exactly MAX_ENTRIES entries and drops
        // key 0, the first put, so eviction follows insertion order.
        for (int i = 0; i < BoundedCandidateMap.MAX_ENTRIES + 10; i++) {
            submap.put(i, i);
        }
        assertEquals(BoundedCandidateMap.MAX_ENTRIES, submap.size());
        assertFalse(submap.containsKey(0), "the oldest go first");

        RecipeHolder<?> both = new RecipeHolder<>(ResourceLocation.parse("mekanicalcreate:both"), "r");
        // A and B both map to the one recipe, so both lookups return the same list instance rather
        // than a copy per item.
        CandidateCatalog catalog = CandidateCatalog.create(Map.of(both, List.of(A, B)));
        assertSame(catalog.candidates(A), catalog.candidates(B));
    }

    @Test
    void chargingFillsTheFreeCapacityInOneRealTransfer() {
        // A one-element array lets the anonymous storage change its stored amount.
        int[] stored = {0};
        IEnergyStorage storage = new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                // Accepts at most the free room under 800,000; a simulated call reports that
                // amount without storing it.
                int taken = Math.min(maxReceive, 800_000 - stored[0]);
                stored[0] += simulate ? 0 : taken;
                return taken;
            }

            @Override
            public int getEnergyStored() {
                return stored[0];
            }

            @Override
            public int getMaxEnergyStored() {
                return 800_000;
            }
        };
        // Starting empty with 1000 passed in, the plan is a single entry of the full free
        // capacity, 800,000, not 1000.
        assertEquals(List.of(800_000), SimulationRecipeResolver.energyChargePlan(storage, 1000));
    }

    @Test
    void stacksAreDeduplicatedToSingleCopiesAndLongIngredientsComparedAsMultisets() {
        // Two A stacks and one B stack become one A and one B in first-seen order, each with count
        // 1 whatever the input counts were.
        List<ItemStack> distinct = SimulationRecipeResolver.distinctStacks(List.of(new ItemStack(A, 3), new ItemStack(A, 1), new ItemStack(B, 2)));
        assertEquals(List.of(A, B), distinct.stream().map(ItemStack::getItem).toList());
        assertEquals(List.of(1, 1), distinct.stream().map(ItemStack::getCount).toList());

        // Six items, the last a fresh one. The reversed list holds the same multiset, so the
        // long-list comparison finds them equal despite the order.
        List<Item> six = List.of(A, B, A, B, A, new Item(new Item.Properties()));
        List<Item> reversed = new ArrayList<>(six.reversed());
        assertTrue(SimulationRecipeResolver.sameIngredient(ingredient(six), ingredient(reversed)));
        // Replacing the fresh item with another A keeps the length but changes the counts, so the
        // ingredients no longer match.
        reversed.set(0, A);
        assertFalse(SimulationRecipeResolver.sameIngredient(ingredient(six), ingredient(reversed)), "a duplicate in place of an item");
        // Two-item lists in swapped order do not match, because short lists are still compared in
        // order.
        assertFalse(SimulationRecipeResolver.sameIngredient(ingredient(List.of(A, B)), ingredient(List.of(B, A))), "short lists keep the ordered check");
        // A six-item ingredient against a one-item one does not match.
        assertFalse(SimulationRecipeResolver.sameIngredient(ingredient(six), ingredient(List.of(A))));
    }

    /**
     * Makes one single-item stack per list entry, in list order, and builds the ingredient from
     * them.
     */
    private static Ingredient ingredient(List<Item> items) {
        return Ingredient.of(items.stream().map(ItemStack::new).toArray(ItemStack[]::new));
    }
}
