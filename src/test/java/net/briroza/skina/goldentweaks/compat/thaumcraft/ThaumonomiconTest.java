/*
 * Drives the Thaumonomicon's drawing through GuiGraphics objects that record what is drawn,
 * checking positions, sizes and strings for the aspect knowledge page, the scanned-source panel
 * and its paging, recipe cost layouts and category tab paging. Util.timeSource is replaced by
 * NOW[0] milliseconds converted to nanoseconds, so timer-driven paging and rotation advance only
 * when a test adds to NOW[0]. AfterAll restores System::nanoTime, and AfterEach undoes the key
 * press and option change that tests make.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.client.gui.AspectGuiRenderer;
import thaumcraft.client.gui.AspectGuiRenderer.Drawn;
import thaumcraft.client.gui.ThaumonomiconData.Category;
import thaumcraft.client.gui.ThaumonomiconScreen;
import thaumcraft.client.gui.thaumonomicon.RecipePageLayout;
import thaumcraft.client.gui.thaumonomicon.RecipePageLayout.AspectSlot;
import thaumcraft.client.gui.thaumonomicon.ResearchPageRenderer;
import thaumcraft.common.aspects.ItemAspectRegistry;
import thaumcraft.common.research.ResearchAspectPageLayout.Entry;
import thaumcraft.common.research.ResearchAspectPageLayout.Page;
import thaumcraft.common.research.ThaumometerScanManager;

/** The reworked Thaumonomicon pages: aspect grid, source panel, cost carousel and tab paging. */
class ThaumonomiconTest {
    /**
     * The client player whose scans decide which items the source panel lists.
     */
    private static final LocalPlayer PLAYER = new LocalPlayer(new Level(true));
    /**
     * Current time in milliseconds, held in an array so the time-source lambda reads whatever
     * tests add to it.
     */
    private static final long[] NOW = {0};

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
        // The millisecond count times 1_000_000 gives nanoseconds.
        Util.timeSource = () -> NOW[0] * 1_000_000L;
    }

    @AfterEach
    void releaseShift() {
        // Releases key 340, which the assertions treat as shift, and resets the items-per-frame
        // option that one test raises to 65_536.
        Minecraft.getInstance().getWindow().setKeyDown(340, false);
        GoldenTweaksCommonConfig.THAUMONOMICON_ASPECT_SOURCE_ITEMS_PER_FRAME.set(256);
    }

    @AfterAll
    static void realTime() {
        Util.timeSource = System::nanoTime;
    }

    /**
     * Text of every string the graphics recorded, in draw order.
     */
    private static List<String> strings(GuiGraphics graphics) {
        return graphics.drawnStrings.stream().map(drawn -> drawn.text().getString()).toList();
    }

    @Test
    void aspectPageSortsByTierIntoTwoColumnsWithComponentsOrPrimalLabelAndSourcesOnHover() {
        // motus, made of AIR and ORDER, is listed first with 3 as its Entry number. The page
        // orders by that number, drawing AIR and ORDER in the first row at x 0 and 84 and motus at
        // y 48, with its two components at size 17 beside it.
        Aspect motus = new Aspect("gt_motus", 0, Aspect.AIR, Aspect.ORDER);
        Page page = new Page(List.of(new Entry(motus, 3, false, motus.components()),
                new Entry(Aspect.ORDER, 2, true, List.of()), new Entry(Aspect.AIR, 1, true, List.of())));
        ResearchPageRenderer renderer = new ResearchPageRenderer();
        // The mouse at (10, 60) lies inside motus's 32-pixel icon at (0, 48), which opens its
        // source panel.
        renderer.setMouse(10, 60);
        GuiGraphics graphics = new GuiGraphics();
        AspectGuiRenderer.DRAWN.clear();
        new ThaumonomiconScreen(List.of()).renderResearchDetailPages(graphics);
        renderer.drawAspectKnowledgePage(graphics, page, 0, 0, 180, PLAYER);
        assertEquals(List.of(new Drawn(Aspect.AIR, 0, 0, 32), new Drawn(Aspect.ORDER, 84, 0, 32), new Drawn(motus, 0, 48, 32),
                new Drawn(Aspect.AIR, 36, 52, 17), new Drawn(Aspect.ORDER, 64, 52, 17)), AspectGuiRenderer.DRAWN);
        List<String> drawn = strings(graphics);
        // Strings 0 and 6 are the first row's tier digits, and the two entries marked true each
        // get the primal label.
        assertEquals(List.of("1", "2"), List.of(drawn.get(0), drawn.get(6)), "tier digits");
        assertEquals(2, drawn.stream().filter("tc.aspect.primal"::equals).count());
        assertTrue(ThaumonomiconAspectSources.isOpen(), "hovering the third icon opens its source panel");
    }

    @Test
    void sourcePanelPagesScannedItemsByAmountWithWheelAndTimer() {
        Aspect lux = new Aspect("gt_lux", 0, Aspect.AIR, Aspect.FIRE);
        // The 27 items carry 1 to 27 lux, but only the first 26 are scanned, so the one with 27 is
        // left out.
        for (int i = 0; i < 27; i++) {
            Item item = BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("gt_test", "lux_" + i), new Item(new Item.Properties()));
            ItemAspectRegistry.registerObjectTag(item, new AspectList().add(lux, i + 1));
            if (i < 26) {
                ThaumometerScanManager.scan(PLAYER, new ItemStack(item));
            }
        }
        ThaumonomiconScreen screen = new ThaumonomiconScreen(List.of());
        ResearchPageRenderer renderer = new ResearchPageRenderer();
        // Raised so one call draws the whole page.
        GoldenTweaksCommonConfig.THAUMONOMICON_ASPECT_SOURCE_ITEMS_PER_FRAME.set(65_536);
        GuiGraphics first = new GuiGraphics();
        renderer.drawScannedAspectSources(first, lux, 0, 100, 200, PLAYER);
        // A page holds 25 items, so 26 items make 2 pages, with the largest amount first.
        assertEquals(25, first.drawnItems.size());
        assertEquals(List.of("26", "25"), strings(first).subList(0, 2), "largest amount first; the unscanned 27 is left out");
        assertEquals("Page 1/2 (26)", strings(first).getLast());

        // Scrolling down while the panel is open turns the panel's page instead of the screen's.
        assertTrue(screen.mouseScrolled(0, 0, 0, -1));
        assertEquals("Page 2/2 (26)", render(renderer, lux));
        // One page interval later, the timer moves from page 2 back to page 1.
        NOW[0] += GoldenTweaksCommonConfig.getThaumonomiconAspectSourcePageInterval();
        assertEquals("Page 1/2 (26)", render(renderer, lux), "the timer turns and wraps");
        // Holding the key the message calls shift stops the timer, even 10 seconds later.
        Minecraft.getInstance().getWindow().setKeyDown(340, true);
        NOW[0] += 10_000;
        assertEquals("Page 1/2 (26)", render(renderer, lux), "shift holds the page");

        // After the screen's detail pages are rendered the panel is closed, so the next scroll
        // moves the screen to detail page 1.
        screen.renderResearchDetailPages(new GuiGraphics());
        screen.mouseScrolled(0, 0, 0, -1);
        assertEquals(1, screen.detailPage, "closed panel: the wheel is the screen's again");
    }

    /**
     * Draws the panel once and returns its last string, the page footer.
     */
    private static String render(ResearchPageRenderer renderer, Aspect aspect) {
        GuiGraphics graphics = new GuiGraphics();
        renderer.drawScannedAspectSources(graphics, aspect, 0, 100, 200, PLAYER);
        return strings(graphics).getLast();
    }

    @Test
    void recipeCostsShowFourteenLargestInCentredRowsThenRotateAndCrucibleInThreeColumnsByTag() {
        AspectList cost = new AspectList();
        // 20 aspects cost 100 down to 81.
        IntStream.range(0, 20).forEach(i -> cost.add(new Aspect("gt_cost_" + (char) ('a' + i), 0, Aspect.AIR), 100 - i));
        // 14 slots fill two rows of 7, the second at y 81, 19 pixels above the first at y 100; the
        // first slot holds the largest amount, 100.
        List<AspectSlot> slots = RecipePageLayout.centeredAspectCost(cost, 0, 100, 150);
        assertEquals(14, slots.size());
        assertEquals(List.of(100, 81), slots.stream().map(AspectSlot::y).distinct().sorted((a, b) -> b - a).toList(), "two rows of seven upward");
        assertEquals(100, slots.get(0).amount());
        // Two seconds later the view rotates to the six amounts left over, 86 down to 81, since 20
        // - 14 = 6.
        NOW[0] += 2_000;
        assertEquals(List.of(86, 85, 84, 83, 82, 81), RecipePageLayout.centeredAspectCost(cost, 0, 100, 150).stream().map(AspectSlot::amount).toList());

        // Sorted by tag, aer (AIR) comes before aqua (WATER). The two-item row is centred at x 38
        // and 58, 20 apart, at y 128.
        AspectList crucible = new AspectList().add(Aspect.WATER, 1).add(Aspect.AIR, 2);
        assertEquals(List.of(new AspectSlot(38, 128, Aspect.AIR, 2), new AspectSlot(58, 128, Aspect.WATER, 1)),
                RecipePageLayout.crucibleAspectCost(crucible, 0, 0), "sorted by tag, a short row centred");
    }

    @Test
    void moreThanEighteenTabsArePagedByTheArrows() {
        List<Category> categories = new ArrayList<>();
        // 20 categories at 18 tabs per page leave 2 for the second page.
        IntStream.range(0, 20).forEach(i -> categories.add(new Category("cat" + i)));
        ThaumonomiconScreen screen = new ThaumonomiconScreen(categories);
        GuiGraphics graphics = new GuiGraphics();
        screen.renderResearchMap(graphics, 0, 0);
        assertEquals(18, strings(graphics).stream().filter(text -> text.startsWith("cat")).count());
        assertTrue(strings(graphics).containsAll(List.of("\u00ab", "\u00bb")));

        // Clicking the » arrow at (260, 220) shows cat18 and cat19. A click at (-10, 2) then
        // selects cat18, the first tab of the page shown. (-20, 220) is the « arrow, and (-20,
        // 500) hits nothing.
        assertTrue(screen.handleMapCategoryClick(260, 220), "the » arrow");
        GuiGraphics next = new GuiGraphics();
        screen.renderResearchMap(next, 0, 0);
        assertEquals(List.of("cat18", "cat19"), strings(next).stream().filter(text -> text.startsWith("cat")).toList());
        assertTrue(screen.handleMapCategoryClick(-10, 2));
        assertEquals("cat18", screen.selectedCategory(), "clicks hit the tabs of the page shown");
        assertTrue(screen.handleMapCategoryClick(-20, 220), "the « arrow");
        assertFalse(screen.handleMapCategoryClick(-20, 500));
    }
}
