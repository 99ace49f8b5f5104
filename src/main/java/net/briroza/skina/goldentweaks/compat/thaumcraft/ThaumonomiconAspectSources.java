/*
 * Builds, for each aspect, a list of items the player has scanned whose aspect tags contain that
 * aspect, and draws it as a paged grid near the cursor. Each render call advances that aspect's
 * registry iterator by a configured budget and keeps default stacks with a positive amount. Once
 * the iterator is exhausted, the list is deduplicated by item id, sorted and frozen, and the
 * aspect is marked loaded so it is never scanned again. The page index, page count and timers are
 * shared by all aspects, with the page reset whenever a different aspect is rendered. Callers
 * clear the open flag each frame with resetFrame and read it back through isOpen.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mojang.blaze3d.vertex.PoseStack;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.common.aspects.ItemAspectRegistry;
import thaumcraft.common.research.ThaumometerScanManager;

/**
 * Paged panel of the scanned items that contain one aspect, with the amount each holds.
 *
 * The item registry is scanned a few items per frame, so no single frame walks the whole registry.
 */
public final class ThaumonomiconAspectSources {
    private static final int COLUMNS = 5;
    private static final int ROWS = 5;
    private static final int PER_PAGE = COLUMNS * ROWS;
    private static final int CELL = 18;

    /**
     * Per-aspect results: the stacks found so far and each item id's amount; ITEMS is replaced by
     * an immutable sorted copy when the walk ends, and nothing here removes entries, so a loaded
     * list stays fixed.
     */
    private static final Map<Aspect, List<ItemStack>> ITEMS = new HashMap<>();
    private static final Map<Aspect, Map<String, Integer>> AMOUNTS = new HashMap<>();
    /**
     * The registry walk in progress for each aspect, removed once it finishes; LOADED then stops
     * load() from ever starting a new walk.
     */
    private static final Map<Aspect, Iterator<Item>> LOADERS = new HashMap<>();
    private static final Set<Aspect> LOADED = new HashSet<>();

    /**
     * The aspect that page belongs to; rendering a different aspect resets page to 0.
     */
    private static Aspect current;
    private static int page;
    private static int pages = 1;
    /**
     * carouselStart is the time of the last page turn, and manualUntil holds automatic paging off
     * until that time after a scroll.
     */
    private static long carouselStart = Util.getMillis();
    private static long manualUntil;

    /**
     * True once the panel has been rendered since the last {@link #resetFrame()}.
     */
    private static boolean open;

    private ThaumonomiconAspectSources() {
    }

    public static void resetFrame() {
        open = false;
    }

    public static boolean isOpen() {
        return open;
    }

    /** Scrolling down turns to the next page, up to the previous one, and pauses auto paging. */
    public static void scroll(double delta) {
        if (delta == 0 || pages <= 1) return;
        // Negative delta turns forward and positive turns back, clamped at both ends, so unlike
        // automatic paging this never wraps around.
        page = Mth.clamp(page + (delta < 0 ? 1 : -1), 0, pages - 1);
        carouselStart = Util.getMillis();
        // Both timers now point one interval ahead, so the next automatic turn comes no sooner
        // than one interval after the scroll.
        manualUntil = carouselStart + GoldenTweaksCommonConfig.getThaumonomiconAspectSourcePageInterval();
    }

    public static void render(GuiGraphics graphics, Aspect aspect, int mouseX, int mouseY, int windowHeight,
                              Player player) {
        if (player == null) return;
        // Set before every early return, so the panel counts as open even on frames when it draws
        // nothing.
        open = true;

        PoseStack pose = graphics.pose();
        pose.pushPose();
        // Draw above the page contents.
        pose.translate(0, 0, 300);
        try {
            // Advances the scan by at most one budget; until the walk finishes, the list grows
            // across frames in registry order and may contain duplicates.
            load(aspect, player);

            List<ItemStack> items = ITEMS.getOrDefault(aspect, List.of());
            Map<String, Integer> amounts = AMOUNTS.getOrDefault(aspect, Map.of());
            // Nothing is drawn until at least one matching item has been found; the finally block
            // still pops the pose.
            if (items.isEmpty()) return;

            int pageCount = (items.size() + PER_PAGE - 1) / PER_PAGE;
            if (current != aspect) {
                current = aspect;
                page = 0;
            }
            // scroll() uses the page count stored here by the most recent render.
            pages = Math.max(1, pageCount);
            long now = Util.getMillis();
            int interval = GoldenTweaksCommonConfig.getThaumonomiconAspectSourcePageInterval();
            // An automatic turn needs more than one page, the config switch on, Shift not held,
            // the scroll pause over and a full interval since the last turn; it wraps from the
            // last page back to 0.
            if (pages > 1 && GoldenTweaksCommonConfig.isThaumonomiconAspectSourceAutoPage() && !Screen.hasShiftDown()
                    && now >= manualUntil && now - carouselStart >= interval) {
                carouselStart = now;
                page = (page + 1) % pages;
            }
            // page can fall outside the range when deduplication at the end of the walk shrinks
            // the list, so the page drawn is clamped without rewriting page itself.
            int shown = Mth.clamp(page, 0, pages - 1);

            int start = shown * PER_PAGE;
            int end = Math.min(start + PER_PAGE, items.size());
            int count = end - start;
            // A short single row is centred on its own item count; for example, 3 items give 3
            // columns and 1 row.
            int columns = Math.min(COLUMNS, count);
            int rows = (count + COLUMNS - 1) / COLUMNS;

            // Always 106 pixels wide.
            int width = (int) Math.ceil(105.6F);
            int panelX = mouseX;
            // The panel is raised above the cursor by its grid height plus 20, but never above y =
            // 0.
            int panelY = Math.max(0, mouseY - rows * CELL - 20);
            graphics.fill(panelX - 2, panelY - 7, panelX + width, panelY + rows * CELL + 18, 0xD8000000);
            graphics.renderOutline(panelX - 2, panelY - 7, width + 2, rows * CELL + 25, 0xFF5A4A3A);

            Font font = Minecraft.getInstance().font;
            for (int i = start; i < end; i++) {
                ItemStack stack = items.get(i);
                // The grid is centred in the panel; with 5 columns the left margin is (106 - 90) /
                // 2 = 8.
                int x = panelX + (width - columns * CELL) / 2 + ((i - start) % COLUMNS) * CELL;
                int y = panelY + ((i - start) / COLUMNS) * CELL;
                graphics.renderItem(stack, x, y);
                graphics.renderItemDecorations(font, stack, x, y,
                        Integer.toString(amounts.getOrDefault(ThaumonomiconAspectSources.itemId(stack), 0)));
            }
            graphics.drawCenteredString(font,
                    Component.translatable("gui.goldentweaks.thaumonomicon.aspect_sources.page",
                            shown + 1, pages, items.size()),
                    panelX + width / 2, panelY + rows * CELL + 3, 0xFFFFFF);
        } finally {
            pose.popPose();
        }
    }

    // Scans at most the configured number of registry items per call; the list is finished and
    // sorted once the whole registry has been walked.
    private static void load(Aspect aspect, Player player) {
        // An aspect that has finished loading is skipped at once, so each aspect's registry walk
        // happens only once.
        if (LOADED.contains(aspect)) return;
        List<ItemStack> items = ITEMS.computeIfAbsent(aspect, a -> new ArrayList<>());
        Map<String, Integer> amounts = AMOUNTS.computeIfAbsent(aspect, a -> new LinkedHashMap<>());
        // The iterator is stored so the next call resumes where this one stopped.
        Iterator<Item> iterator = LOADERS.computeIfAbsent(aspect, a -> BuiltInRegistries.ITEM.iterator());
        int budget = GoldenTweaksCommonConfig.getThaumonomiconAspectSourceItemsPerFrame();
        // The budget counts every item examined, including skipped ones, so a budget of n looks at
        // no more than n registry entries per call.
        while (budget-- > 0 && iterator.hasNext()) {
            Item item = iterator.next();
            if (item == Items.AIR) continue;
            ItemStack stack = item.getDefaultInstance();
            // Only items the player passed to this call has scanned are counted.
            if (!ThaumometerScanManager.hasBeenScanned(player, stack)) continue;
            int amount = ItemAspectRegistry.getObjectTags(stack).amount(aspect);
            if (amount <= 0) continue;

            stack.setCount(1);
            items.add(stack);
            amounts.put(itemId(stack), amount);
        }
        // Still walking: the unsorted partial list is left for the next frame.
        if (iterator.hasNext()) return;
        // Keep the first stack for each item id.
        LinkedHashMap<String, ItemStack> unique = new LinkedHashMap<>();
        // Keeps the first stack for each item id, in the order it was found.
        for (ItemStack stack : items) unique.putIfAbsent(itemId(stack), stack);
        List<ItemStack> sorted = new ArrayList<>(unique.values());
        // Largest amount first, then by item id.
        sorted.sort(Comparator.comparingInt((ItemStack s) -> amounts.getOrDefault(itemId(s), 0)).reversed()
                .thenComparing(ThaumonomiconAspectSources::itemId));
        // The immutable copy replaces the working list; AMOUNTS keeps every id that was seen.
        ITEMS.put(aspect, List.copyOf(sorted));
        LOADERS.remove(aspect);
        LOADED.add(aspect);
    }

    /**
     * The registry key as a string in namespace:path form, used as the key into AMOUNTS and as the
     * sorting tiebreak.
     */
    private static String itemId(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
    }
}
