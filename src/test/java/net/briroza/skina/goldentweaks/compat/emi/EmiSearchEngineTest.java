/*
 * Tests the search that answers EMI queries from this mod's own bit index instead of EMI's. The
 * one-time setup registers three items, one with a slow tooltip, makes them EMI's whole stack list
 * and runs EMI's bake. Tests either type a query into EmiSearch and wait for the search thread to
 * publish its result, or compile a query and ask GTEmiSearchEngine.test about a single stack.
 * Expected result lists keep the order set in bake.
 */
package net.briroza.skina.goldentweaks.compat.emi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.registry.EmiStackList;
import dev.emi.emi.search.EmiSearch;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The fast search over EMI's index, fed by EMI's own bake and search. */
class EmiSearchEngineTest {
    static EmiStack ironIngot;
    static EmiStack ironBlock;
    static EmiStack goldIngot;

    @BeforeAll
    static void bake() throws Exception {
        StandInLauncher.launch();
        ironIngot = stack("iron_ingot", new Item(new Item.Properties()));
        ironBlock = stack("iron_block", new Item(new Item.Properties()));
        goldIngot = stack("gold_ingot", new Item(new Item.Properties()) {
            @Override
            public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
                // Slow, as a big pack's tooltips are: the first $ search is done before the tooltip index.
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                tooltip.add(Component.literal("Shiny lore"));
            }
        });
        // The search results follow this order, so the expected lists in the tests follow it too.
        EmiStackList.stacks = List.of(ironIngot, ironBlock, goldIngot);
        EmiSearch.bake();
    }

    static EmiStack stack(String name, Item item) {
        // If the id is already registered, the existing item is reused and the item passed in is
        // ignored.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("viewerstest", name);
        return EmiStack.of(new ItemStack(BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id) : BuiltInRegistries.ITEM.register(id, item)));
    }

    /** Types the query and waits for the search thread to publish what is expected. */
    static void assertFound(String query, List<EmiStack> expected) throws InterruptedException {
        EmiSearch.search(query);
        // Polls up to 500 times at 10 ms, about 5 seconds, and stops as soon as the expected list
        // is published.
        for (int i = 0; i < 500 && !expected.equals(EmiSearch.stacks); i++) {
            Thread.sleep(10);
        }
        assertEquals(expected, EmiSearch.stacks, query);
    }

    static int answer(String query, EmiStack stack) {
        // The bits come from EMI's compiled query through the mixin interface; null means the
        // engine did not compile this query.
        long[] bits = ((GTBitSetHolder) new EmiSearch.CompiledQuery(query)).gt$bits();
        assertNotNull(bits, query);
        // In these tests 1 means the stack matches and 2 means it does not; for example "/ingot/"
        // gives 1 for gold_ingot and 2 for iron_block.
        return GTEmiSearchEngine.test(bits, stack);
    }

    @Test
    void searchIsAnsweredFromTheEnginesIndexWithoutEmisOwn() throws InterruptedException {
        // EMI's own name index stays empty, so the results below can only come from the engine's
        // index.
        assertTrue(EmiSearch.names.search("iron").isEmpty(), "EMI's own name index is skipped");
        assertFound("iron", List.of(ironIngot, ironBlock));
        assertFound("ingot -iron", List.of(goldIngot));
        // An OR query keeps list order, so iron_block comes before gold_ingot.
        assertFound("gold | block", List.of(ironBlock, goldIngot));
        assertNotNull(((GTBitSetHolder) EmiSearch.compiledQuery).gt$bits(), "EMI's compiled query carries the bits");
        // iron_block is in the viewerstest namespace but its id holds "iron", so the minus term
        // drops it and the answer is 2.
        assertEquals(2, answer("@viewerstest -iron", ironBlock));
    }

    @Test
    void regexTermsScanOnlyTheIndexAndKeepTheirMinus() {
        assertEquals(1, answer("/ingot/", goldIngot));
        assertEquals(2, answer("/ingot/", ironBlock));
        // A minus in front of a regex flips it: iron_block has no "ingot", so "-/ingot/" matches
        // it (1) and fails iron_ingot (2).
        assertEquals(1, answer("-/ingot/", ironBlock));
        assertEquals(2, answer("-/ingot/", ironIngot));
    }

    @Test
    void tooltipSearchIsRerunOnceTheDeferredTooltipIndexIsBuilt() throws InterruptedException {
        // The 300 ms tooltip means the first "$" search runs before the tooltip index exists;
        // assertFound only passes once the search is run again on the finished index.
        assertFound("$shiny", List.of(goldIngot));
    }
}
