/*
 * Precomputes mekanicalcreate's fluid-processing display recipes on a background daemon thread and
 * caches them against the RecipeManager they came from. prewarm starts the job for the current
 * client level when the config option is on. await returns the cache, or blocks up to a timeout on
 * the running job. The item-only list is not computed here; it arrives later through
 * storeItemResults. Every read and write is checked against the cached manager, so lists built for
 * a different manager are never handed out.
 */
package net.briroza.skina.goldentweaks.compat.mekanicalcreate;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class GTMekanicalDeferredRecipes {

    /**
     * Stops a second job from starting while one runs; the worker clears it in its finally block.
     */
    private static final AtomicBoolean RUNNING = new AtomicBoolean();
    @Nullable private static volatile CompletableFuture<List<?>> job;
    /**
     * Compared by reference (!=), not equals, to decide whether the cached lists belong to a
     * level.
     */
    @Nullable private static volatile RecipeManager cachedManager;
    @Nullable private static volatile List<?> cachedFluidRecipes;
    @Nullable private static volatile List<?> cachedItemRecipes;

    private GTMekanicalDeferredRecipes() {}

    public static boolean enabled() {
        return GoldenTweaksClientConfig.MEKANICALCREATE_DEFER_RECIPES.get();
    }

    public static void prewarm() {
        if (!enabled()) { return; }
        Level level = Minecraft.getInstance().level;
        if (level != null) { startIfNeeded(level); }
    }

    @Nullable
    public static <T> List<T> await(@Nullable Level level, boolean allowFluidProcessing, long timeoutMs) {
        List<T> ready = cached(level, allowFluidProcessing);
        if (ready != null) { return ready; }
        CompletableFuture<List<?>> running = job;
        if (running == null) { return null; }
        try { running.get(timeoutMs, TimeUnit.MILLISECONDS); } catch (Throwable ignored) { }
        return cached(level, allowFluidProcessing);
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T> List<T> cached(@Nullable Level level, boolean allowFluidProcessing) {
        if (level == null || level.getRecipeManager() != cachedManager) { return null; }
        List<?> results = allowFluidProcessing ? cachedFluidRecipes : cachedItemRecipes;
        return (List<T>) results;
    }

    public static void storeItemResults(@Nullable Level level, List<?> items) {
        // Ignored unless the level's manager is the one the fluid list was built for, so a stale
        // item list is never attached to a newer manager.
        if (level == null || level.getRecipeManager() != cachedManager) { return; }
        cachedItemRecipes = items;
        GoldenTweaks.LOGGER.info("GoldenTweaks: mekanicalcreate 物品配方已从流体目录派生（{} 条）", items.size());
    }

    private static void startIfNeeded(Level level) {
        // Skips when this manager's fluid list is already cached or a job is running;
        // compareAndSet claims the running flag atomically.
        if (level == null || cached(level, true) != null || !RUNNING.compareAndSet(false, true)) { return; }
        CompletableFuture<List<?>> future = new CompletableFuture<>();
        job = future;
        Thread thread = new Thread(() -> {
            long started = System.currentTimeMillis();
            try {
                List<?> fluidRecipes = compute(level, true);
                cachedFluidRecipes = fluidRecipes;
                cachedItemRecipes = null;
                // Written after the lists, so cached() for a newly seen manager stays null until
                // they are set; the item list is reset so it must be stored again for this fluid
                // list.
                cachedManager = level.getRecipeManager();
                GoldenTweaks.LOGGER.info("GoldenTweaks: mekanicalcreate 流体配方已预热完成（{} 条，{} ms），物品目录按需派生",
                        fluidRecipes.size(), System.currentTimeMillis() - started);
                future.complete(fluidRecipes);
            } catch (Throwable throwable) {
                GoldenTweaks.LOGGER.error("GoldenTweaks: 预热 mekanicalcreate 配方失败，将退回原路径现算", throwable);
                // Completing with null rather than exceptionally lets await return normally; the
                // cache is left unchanged, so cached() still returns null for this level.
                future.complete(null);
            } finally {
                RUNNING.set(false);
            }
        }, "goldentweaks-mekanical-recipes");
        // Daemon, so a job still running never keeps the JVM alive at shutdown.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Calls the static getDisplayRecipes(Level, boolean) by reflection; a missing class or method
     * throws here and is caught by the worker.
     */
    private static List<?> compute(Level level, boolean allowFluidProcessing) throws Exception {
        java.lang.reflect.Method method = Class
                .forName("io.github.langqi99.mekanicalcreate.content.SimulationRecipeResolver")
                .getMethod("getDisplayRecipes", Level.class, boolean.class);
        return (List<?>) method.invoke(null, level, allowFluidProcessing);
    }
}
