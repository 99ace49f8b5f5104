/*
 * Replaces EMI's item-list search with bit-set evaluation over a snapshot of EMI's stack list.
 * During a resource reload, beginBake sets the mode flags, capture and captureTooltip record the
 * keys EMI would put into its suffix arrays and the tooltip lines, and finishBake turns them into
 * substring indexes inside an Index, optionally leaving tooltips to a low-priority background
 * thread. At search time submit hands the query to a single worker thread. The worker compiles the
 * query into AND/OR expression trees and evaluates them to bit sets keyed by stack position, then
 * filters the current source list and publishes it into EmiSearch. A shared generation counter
 * lets any newer query or rebuilt index cancel work still in progress.
 */
package net.briroza.skina.goldentweaks.compat.emi;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.config.EmiConfig;
import dev.emi.emi.config.SidebarType;
import dev.emi.emi.registry.EmiStackList;
import dev.emi.emi.screen.EmiScreenManager;
import dev.emi.emi.search.EmiSearch;
import dev.emi.emi.search.Query;
import dev.emi.emi.search.QueryType;
import dev.emi.emi.search.RegexModQuery;
import dev.emi.emi.search.RegexNameQuery;
import dev.emi.emi.search.RegexTagQuery;
import dev.emi.emi.search.RegexTooltipQuery;
import dev.emi.emi.search.SearchStack;
import dev.emi.emi.search.TagQuery;

import it.unimi.dsi.fastutil.Hash;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenCustomHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.briroza.skina.goldentweaks.util.GTState;
import net.briroza.skina.goldentweaks.util.ModPresent;
import net.minecraft.client.searchtree.SuffixArray;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

public final class GTEmiSearchEngine {
    /**
     * Leaf kinds; their order matters because Leaf.cost treats every kind from KIND_REGEX_NAME
     * upward as a per-stack regex scan.
     */
    private static final int KIND_NAME = 0;
    private static final int KIND_TOOLTIP = 1;
    private static final int KIND_MOD = 2;
    private static final int KIND_ALIAS = 3;
    private static final int KIND_TAG = 4;
    private static final int KIND_REGEX_NAME = 5;
    private static final int KIND_REGEX_TOOLTIP = 6;
    private static final int KIND_REGEX_MOD = 7;
    private static final int KIND_REGEX_TAG = 8;

    /**
     * Loops test cancellation only when (i & 511) == 0, that is at positions 0, 512, 1024 and so
     * on, so the volatile generation read stays cheap in long scans.
     */
    private static final int CANCEL_CHECK_MASK = 511;
    /**
     * Upper bound on entries in each Index's tag and regex query caches; the least recently
     * accessed entry is dropped once a put makes the size 65.
     */
    private static final int CACHE_LIMIT = 64;

    /**
     * Current search index, replaced whole by finishBake; each search reads it once into a local
     * so one search always works against a single Index.
     */
    private static volatile Index index;
    /**
     * True only between beginBake and finishBake and only outside external mode; capture ignores
     * every call otherwise.
     */
    private static volatile boolean capturing;
    // 这轮重载是否跳过原版 EMI 搜索索引，由 beginBake 决定。
    private static volatile boolean skipVanillaIndex;
    /**
     * Cleared together with index whenever a bake is disabled or fails, which makes submit return
     * false and bitsFor return null so callers keep EMI's own search.
     */
    private static volatile boolean engineActive;
    /**
     * Bumped by every submit and by invalidate; searches keep the value they started with and stop
     * as soon as it differs, so only results for the newest query and index get published.
     */
    private static volatile long generation;
    /**
     * Holds only the latest unclaimed query: a submit made before the worker takes the previous
     * one overwrites it, so intermediate keystrokes are dropped rather than queued.
     */
    private static volatile String pendingQuery;
    /** The last query submit accepted, searched again once the deferred tooltip index is ready. */
    private static volatile String lastQuery;
    private static volatile List<? extends EmiIngredient> pendingSource;
    /**
     * Search worker thread, created lazily on the first accepted submit and afterwards kept
     * waiting on LOCK.
     */
    private static volatile Thread worker;
    /**
     * Last query-plus-count key that was logged, so repeated identical results do not flood the
     * log.
     */
    private static volatile String loggedResult;

    /** 装有 JustEnoughCharacters 时，名称/模组/别名的 token 解析交给 EMI 自己的 SuffixArray（由它提供拼音索引）。 */
    private static volatile boolean externalMode;
    /**
     * Makes the external-mode notice appear only once, even across reloads.
     */
    private static volatile boolean loggedExternal;
    /**
     * When set, captureTooltip swallows tooltips instead of passing them through; it is set for
     * every enabled bake, external mode included.
     */
    private static volatile boolean tooltipHook;
    private static volatile boolean deferTooltips;
    private static volatile boolean warnedTooltipPending;
    /**
     * Parallel lists: entry i of TOOLTIP_LINES is a lowercased tooltip line of the stack at entry
     * i of TOOLTIP_STACKS, with one entry per non-null line.
     */
    private static final List<String> TOOLTIP_LINES = new ArrayList<>();
    private static final List<EmiStack> TOOLTIP_STACKS = new ArrayList<>();

    // 建原版 SuffixArray 时抓下来的键与对应 stack，按数组区分。
    private static final Map<SuffixArray<?>, List<String>> CAPTURED_KEYS = new IdentityHashMap<>();
    /**
     * Kept in step with CAPTURED_KEYS, so for one array the key at position i belongs to the stack
     * at position i.
     */
    private static final Map<SuffixArray<?>, List<EmiStack>> CAPTURED_STACKS = new IdentityHashMap<>();

    // 按对象引用区分 stack，不用值哈希。
    private static final Hash.Strategy<EmiStack> IDENTITY = new Hash.Strategy<>() {
        @Override
        public int hashCode(EmiStack stack) {
            return System.identityHashCode(stack);
        }

        @Override
        public boolean equals(EmiStack a, EmiStack b) {
            return a == b;
        }
    };

    private GTEmiSearchEngine() {}

    /**
     * True only when GTState reports ready and the fast-search config option is on; the config
     * value is not read before readiness.
     */
    public static boolean fastSearch() {
        return GTState.isReady() && GoldenTweaksClientConfig.EMI_FAST_SEARCH.get();
    }

    /**
     * External mode is chosen when the mod with id jecharacters is loaded.
     */
    private static boolean externalIndex() {
        return ModList.get().isLoaded("jecharacters");
    }

    public static boolean skipVanillaIndex() {
        return skipVanillaIndex;
    }

    /**
     * Must run before the reload feeds capture and captureTooltip, and finishBake must follow it.
     * The mode flags are decided here once for the whole reload. External mode turns capturing
     * off. When GTState is not ready yet, both the skip-vanilla and defer-tooltip choices default
     * to on because the config cannot be read. All capture buffers are emptied so nothing from a
     * previous reload leaks into the new index.
     */
    public static void beginBake(boolean enabled) {
        externalMode = enabled && externalIndex();
        capturing = enabled && !externalMode;
        // external 模式下原版索引要照建，不能跳。
        skipVanillaIndex = enabled && !externalMode
            && (!GTState.isReady() || GoldenTweaksClientConfig.EMI_SKIP_VANILLA_SEARCH_INDEX.get());
        tooltipHook = enabled;
        // 延迟模式：装阶段只收集 stack，tooltip 索引之后在后台线程建。
        deferTooltips = enabled
            && (!GTState.isReady() || GoldenTweaksClientConfig.EMI_DEFER_SEARCH_INDEX.get());
        if (externalMode && !loggedExternal) {
            loggedExternal = true;
            GoldenTweaks.LOGGER.info("GoldenTweaks: 检测到 JustEnoughCharacters —— 改用它替 EMI 装上的拼音索引解析 token，拼音搜索保留");
        }
        if (deferTooltips) {
            GoldenTweaks.LOGGER.info("GoldenTweaks: tooltip 索引推迟到重载之后的后台线程构建；完成前 `$` 类搜索暂不命中 tooltip");
        }
        CAPTURED_KEYS.clear();
        CAPTURED_STACKS.clear();
        TOOLTIP_LINES.clear();
        TOOLTIP_STACKS.clear();
        DEFERRED_TOOLTIP_STACKS.clear();
    }

    /**
     * Records one key of a suffix array while it is being built. Values that are neither
     * SearchStack nor EmiStack are dropped. Keys are grouped per array by identity, so the names,
     * mods and aliases arrays end up in separate lists.
     */
    public static void capture(SuffixArray<?> array, Object value, String contents) {
        if (!capturing) return;
        EmiStack stack = stackOf(value);
        if (stack != null) {
            CAPTURED_KEYS.computeIfAbsent(array, key -> new ArrayList<>()).add(contents);
            CAPTURED_STACKS.computeIfAbsent(array, key -> new ArrayList<>()).add(stack);
        }
    }

    private static EmiStack stackOf(Object value) {
        if (value instanceof SearchStack searchStack) {
            return searchStack.stack;
        }
        if (value instanceof EmiStack stack) {
            return stack;
        }
        return null;
    }

    /** 接管时把 tooltip 收进自己的索引（或延迟收集），返回空列表给原版。 */
    public static List<Component> captureTooltip(EmiStack stack) {
        // No hook means a disabled bake, so the real tooltip is returned unchanged.
        if (!tooltipHook) {
            return stack.getTooltipText();
        }
        // Deferred mode does no tooltip work now; the stack is only remembered for the later
        // background bake.
        if (deferTooltips) {
            DEFERRED_TOOLTIP_STACKS.add(stack);
            return List.of();
        }
        // Any exception while building the tooltip is logged and the empty list is still returned,
        // so one stack that throws cannot abort the reload.
        try {
            List<Component> lines = stack.getTooltipText();
            // 第一行是名称，跳过。
            for (int i = 1; i < lines.size(); i++) {
                Component line = lines.get(i);
                if (line != null) {
                    // Lowercased here because term lowercases non-regex patterns before looking
                    // them up.
                    TOOLTIP_LINES.add(line.getString().toLowerCase());
                    TOOLTIP_STACKS.add(stack);
                }
            }
        } catch (Throwable throwable) {
            GoldenTweaks.LOGGER.error("GoldenTweaks: 生成 tooltip 失败 " + stack, throwable);
        }
        return List.of();
    }

    /**
     * Returns the stack's ItemStack only when its key is the enchanted book item, and
     * ItemStack.EMPTY for everything else.
     */
    public static ItemStack itemStackForBookCheck(EmiStack stack) {
        return stack.getKey() == Items.ENCHANTED_BOOK ? stack.getItemStack() : ItemStack.EMPTY;
    }

    /** 延迟 tooltip 模式下收集的 stack，重载后交给后台线程。 */
    private static final List<EmiStack> DEFERRED_TOOLTIP_STACKS = new ArrayList<>();

    /**
     * Closes the capture window first, so later calls to capture are ignored even if building
     * throws. On success the new Index is installed and the generation bumped. On any failure the
     * engine switches off and EMI's own search takes over. The finally block empties the capture
     * maps, including arrays that buildIndex never consumed, such as all of them in external mode.
     */
    public static void finishBake(boolean enabled) {
        capturing = false;
        try {
            if (!enabled) {
                index = null;
                engineActive = false;
                return;
            }
            Index built = build(externalMode, deferTooltips);
            index = built;
            engineActive = true;
            // 推进一代，进行中的搜索作废。
            invalidate();
            // A null tooltip index here means the tooltips were deferred to the background bake.
            String tooltipSummary = built.tooltips == null
                ? "推迟到阶段 2"
                : built.tooltips.keyCount() + " 项";
            if (built.external) {
                GoldenTweaks.LOGGER.info("GoldenTweaks: EMI 搜索内核已接管（token 解析走外部拼音索引），{} 个 stack，tooltip {}",
                    built.size, tooltipSummary);
            } else {
                GoldenTweaks.LOGGER.info("GoldenTweaks: EMI 搜索索引已重建 —— {} 个 stack；名称 {} 项 / tooltip {} / mod {} 项 / 别名 {} 项",
                    built.size, built.names.keyCount(), tooltipSummary,
                    built.mods.keyCount(), built.aliases.keyCount());
            }
            // Only records the deferred work; the thread itself does not start until a `$` search
            // asks for tooltips.
            if (built.tooltips == null) startDeferredTooltipBake(built);
        } catch (Throwable throwable) {
            index = null;
            engineActive = false;
            GoldenTweaks.LOGGER.error("GoldenTweaks: 构建 EMI 搜索索引失败，本轮搜索不可用；请在配置里把「跳过原版 EMI 搜索索引」关掉后重载资源包以回到 EMI 原生搜索", throwable);
        } finally {
            CAPTURED_KEYS.clear();
            CAPTURED_STACKS.clear();
        }
    }

    /**
     * Positions in the snapshot array are the bit numbers used by every bit set built later. When
     * equal stacks occur, say at positions 3 and 7, byIdentity maps each object to its own
     * position while byValue keeps 3 for both. External mode builds no name, mod or alias index
     * because those tokens are answered by EMI's suffix arrays at search time.
     */
    private static Index build(boolean external, boolean deferTooltips) {
        EmiStack[] stacks = EmiStackList.stacks.toArray(new EmiStack[0]);
        // byIdentity 按对象引用反查下标；byValue 按 equals 兜底，取首个相等 stack 的下标。
        Object2IntMap<EmiStack> byIdentity = new Object2IntOpenCustomHashMap<>(IDENTITY);
        byIdentity.defaultReturnValue(-1);
        Object2IntMap<EmiStack> byValue = new Object2IntOpenHashMap<>();
        byValue.defaultReturnValue(-1);
        for (int i = 0; i < stacks.length; i++) {
            byIdentity.put(stacks[i], i);
            if (!byValue.containsKey(stacks[i])) byValue.put(stacks[i], i);
        }
        GTEmiSubstringIndex tooltips = deferTooltips
            ? null  // 由后台线程稍后填入。
            : buildTooltipIndex(byIdentity);
        // external 模式下 byValue 留给 resolveAlias 兜底。
        if (external) return new Index(stacks, byIdentity, byValue, true, null, tooltips, null, null);
        // Only the alias index gets the byValue fallback; names and mods are resolved by identity
        // alone, and keys whose stack is not in the snapshot are dropped.
        return new Index(stacks, byIdentity, null, false,
            buildIndex(EmiSearch.names, byIdentity, null), tooltips,
            buildIndex(EmiSearch.mods, byIdentity, null), buildIndex(EmiSearch.aliases, byIdentity, byValue));
    }

    /**
     * Walks the parallel tooltip lists; lines whose stack is not in the snapshot, and empty lines,
     * are not indexed.
     */
    private static GTEmiSubstringIndex buildTooltipIndex(Object2IntMap<EmiStack> byIdentity) {
        GTEmiSubstringIndex.Builder builder = GTEmiSubstringIndex.builder();
        for (int i = 0; i < TOOLTIP_LINES.size(); i++) {
            String line = TOOLTIP_LINES.get(i);
            int stackIndex = byIdentity.getInt(TOOLTIP_STACKS.get(i));
            if (stackIndex >= 0 && !line.isEmpty()) builder.put(line, stackIndex);
        }
        return builder.build();
    }

    // ——延迟 tooltip 索引的后台构建——

    private static final Object TOOLTIP_LOCK = new Object();
    /**
     * Maximum time one batch of tooltip work holds TOOLTIP_LOCK before the thread yields.
     */
    private static final long TOOLTIP_BATCH_MILLIS = 50L;
    /**
     * Stacks waiting for the background tooltip bake; its monitor also guards tooltipTarget and
     * the two bake flags.
     */
    private static final List<EmiStack> TOOLTIP_QUEUE = new ArrayList<>();
    private static volatile boolean tooltipBakeRequested;
    private static volatile boolean tooltipBakeRunning;
    @Nullable
    private static volatile Thread tooltipWorker;
    @Nullable
    private static volatile Index tooltipTarget;

    /**
     * Per-run state of a background tooltip bake: the Index to fill, the snapshot of stacks, the
     * builder that collects lines, the start time used for the log, and a cursor that carries
     * progress across batches.
     */
    private static final class TooltipBake {
        private final Index target;
        private final List<EmiStack> stacks;
        private final GTEmiSubstringIndex.Builder builder = GTEmiSubstringIndex.builder();
        private final long started = System.currentTimeMillis();
        private int cursor;

        private TooltipBake(Index target, List<EmiStack> stacks) {
            this.target = target;
            this.stacks = stacks;
        }
    }

    /**
     * Snapshots DEFERRED_TOOLTIP_STACKS into the queue under the queue monitor and resets both
     * flags, so a request made for the new Index can start a fresh thread.
     */
    private static void startDeferredTooltipBake(Index target) {
        synchronized (TOOLTIP_QUEUE) {
            TOOLTIP_QUEUE.clear();
            TOOLTIP_QUEUE.addAll(DEFERRED_TOOLTIP_STACKS);
            tooltipTarget = target;
            tooltipBakeRequested = false;
            tooltipBakeRunning = false;
        }
        // 不马上起线程，等第一次需要 tooltip 的搜索时再请求。
    }

    /** 首次需要 tooltip 索引时起后台线程构建，只起一次。 */
    public static void requestTooltipBake() {
        // Unlocked fast path; the same checks are repeated under the lock so two concurrent
        // callers cannot both start a thread.
        if (tooltipBakeRequested || tooltipTarget == null) return;
        synchronized (TOOLTIP_QUEUE) {
            // With an empty queue there is nothing to bake, and the request flag stays false.
            if (tooltipBakeRequested || tooltipTarget == null || TOOLTIP_QUEUE.isEmpty()) return;
            tooltipBakeRequested = true;
            Thread thread = new Thread(GTEmiSearchEngine::runTooltipBake, "goldentweaks-emi-tooltips");
            thread.setDaemon(true);
            // Daemon and minimum priority, so the bake never keeps the JVM alive and gives way to
            // other threads.
            thread.setPriority(Thread.MIN_PRIORITY);
            tooltipWorker = thread;
            thread.start();
        }
    }

    /**
     * Copies the queue and target under the monitor, then builds outside it. Work is split into
     * batches: each holds TOOLTIP_LOCK for at most TOOLTIP_BATCH_MILLIS and then yields, and the
     * cursor in TooltipBake carries progress to the next batch. The finally block clears the queue
     * and target while the target is still this bake's, so one startDeferredTooltipBake leads to
     * at most one bake.
     */
    private static void runTooltipBake() {
        Index target;
        List<EmiStack> stacks;
        synchronized (TOOLTIP_QUEUE) {
            target = tooltipTarget;
            stacks = List.copyOf(TOOLTIP_QUEUE);
            tooltipBakeRunning = true;
        }
        if (target == null || stacks.isEmpty()) {
            tooltipBakeRunning = false;
            return;
        }
        TooltipBake bake = new TooltipBake(target, stacks);
        try {
            while (bake.cursor < bake.stacks.size()) {
                synchronized (TOOLTIP_LOCK) {
                    long deadline = System.currentTimeMillis() + TOOLTIP_BATCH_MILLIS;
                    while (bake.cursor < bake.stacks.size() && System.currentTimeMillis() < deadline) {
                        EmiStack stack = bake.stacks.get(bake.cursor++);
                        // Stacks that are not in the target's snapshot have no bit to set and are
                        // skipped.
                        int stackIndex = bake.target.byIdentity.getInt(stack);
                        if (stackIndex < 0) continue;
                        List<Component> lines = stack.getTooltipText();
                        if (lines == null) continue;
                        // Starting at 1 skips the name line, as captureTooltip does.
                        for (int i = 1; i < lines.size(); i++) {
                            Component line = lines.get(i);
                            if (line == null) continue;
                            String text = line.getString().toLowerCase();
                            if (!text.isEmpty()) bake.builder.put(text, stackIndex);
                        }
                    }
                }
                Thread.yield();  // 每批之后让出 CPU。
            }
            GTEmiSubstringIndex built = bake.builder.build();
            // Written to the volatile field of the Index captured when the bake started, so search
            // threads see the finished index without further locking.
            bake.target.tooltips = built;
            // 推进一代作废进行中的搜索，再按新的 tooltip 索引重算最近一次查询。
            invalidate();
            String last = lastQuery;
            if (last != null) submit(last);
            GoldenTweaks.LOGGER.info("GoldenTweaks: tooltip 索引已建好（{} 项，{} ms），搜索已完整",
                built.keyCount(), System.currentTimeMillis() - bake.started);
        } catch (Throwable throwable) {
            GoldenTweaks.LOGGER.error("GoldenTweaks: 构建 tooltip 索引失败，`$` 类搜索将不可用", throwable);
        } finally {
            synchronized (TOOLTIP_QUEUE) {
                if (tooltipTarget == target) {
                    tooltipBakeRunning = false;
                    tooltipTarget = null;
                    TOOLTIP_QUEUE.clear();
                }
            }
        }
    }

    /** 用抓到的键建子串索引；byValue 非 null 时按 equals 兜底查下标。 */
    private static GTEmiSubstringIndex buildIndex(SuffixArray<?> array, Object2IntMap<EmiStack> byIdentity,
                                                  Object2IntMap<EmiStack> byValue) {
        GTEmiSubstringIndex.Builder builder = GTEmiSubstringIndex.builder();
        List<String> keys = CAPTURED_KEYS.remove(array);
        List<EmiStack> stacks = CAPTURED_STACKS.remove(array);
        if (keys == null || stacks == null) return builder.build();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            if (key.isEmpty()) continue;
            int stackIndex = byIdentity.getInt(stacks.get(i));
            if (stackIndex < 0 && byValue != null) stackIndex = byValue.getInt(stacks.get(i));
            if (stackIndex >= 0) builder.put(key, stackIndex);
        }
        return builder.build();
    }

    // ——搜索内核——

    public static boolean submit(String query) {
        // Returns false whenever the engine cannot answer, which tells the caller to run EMI's
        // native search instead. The query is evaluated once on the calling thread first, so a
        // query that fails to evaluate is rejected here rather than on the worker.
        if (query == null || !engineActive || index == null) return false;
        try {
            // 求值失败就交回原版搜索。
            if (bitsFor(query) == null) return false;
        } catch (Throwable throwable) {
            GoldenTweaks.LOGGER.error("GoldenTweaks: EMI 查询 \"{}\" 预计算失败，交回 EMI 原生搜索", query, throwable);
            return false;
        }
        List<? extends EmiIngredient> source;
        try {
            source = EmiScreenManager.getSearchSource();
        } catch (Throwable throwable) {
            GoldenTweaks.LOGGER.error("GoldenTweaks: 取 EMI 搜索源失败，本次交回 EMI 原生搜索", throwable);
            return false;
        }
        // Under LOCK the pending query and source are replaced and the generation bumped, which
        // cancels any search the worker is running. The worker is created on first use and woken
        // with notifyAll.
        synchronized (LOCK) {
            lastQuery = query;
            pendingQuery = query;
            pendingSource = source;
            generation++;
            if (worker == null) {
                Thread thread = new Thread(GTEmiSearchEngine::loop, "goldentweaks-emi-search");
                thread.setDaemon(true);
                worker = thread;
                thread.start();
            }
            LOCK.notifyAll();
        }
        return true;
    }

    private static final Object LOCK = new Object();

    /**
     * Worker body: waits for a pending query and claims it together with the generation current at
     * that moment. It clears the slot before running, so a later submit can fill it again. An
     * interrupt ends the thread; a failure in one search is only logged, so the loop keeps
     * serving.
     */
    private static void loop() {
        while (true) {
            String query;
            List<? extends EmiIngredient> source;
            long gen;
            synchronized (LOCK) {
                while (pendingQuery == null) {
                    try {
                        LOCK.wait();
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
                query = pendingQuery;
                source = pendingSource;
                gen = generation;
                pendingQuery = null;
                pendingSource = null;
            }
            try {
                runSearch(gen, query, source);
            } catch (Throwable throwable) {
                GoldenTweaks.LOGGER.error("GoldenTweaks: EMI 搜索 \"{}\" 失败", query, throwable);
            }
        }
    }

    /**
     * Compiles the query through EmiSearch.CompiledQuery and reads the bit set it carries through
     * GTBitSetHolder; without that set nothing is published. A null fullQuery publishes the source
     * unchanged. Otherwise each source entry that reduces to one stack is kept when its bit is
     * set, and stacks absent from the index fall back to the query's own matchesUnbaked. Entries
     * with several stacks are always dropped.
     */
    private static void runSearch(long gen, String query, List<? extends EmiIngredient> source) {
        Index current = index;
        if (current == null || cancelled(gen)) return;
        EmiSearch.CompiledQuery compiled = new EmiSearch.CompiledQuery(query);
        // Checked again after compiling, so a query replaced in the meantime is abandoned before
        // the filtering loop.
        if (cancelled(gen)) return;
        long[] bits = compiled instanceof GTBitSetHolder holder ? holder.gt$bits() : null;
        if (bits == null) {
            GoldenTweaks.LOGGER.warn("GoldenTweaks: 查询 \"{}\" 位集缺失，本次不发布结果", query);
            return;
        }
        if (compiled.fullQuery == null) {
            publish(gen, query, compiled, source);
            return;
        }
        Query fallback = compiled.fullQuery;
        List<EmiIngredient> filtered = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            // Checked every 512 source entries so a long list stops soon after a newer query
            // arrives.
            if ((i & CANCEL_CHECK_MASK) == 0 && cancelled(gen)) return;
            EmiIngredient ingredient = source.get(i);
            EmiStack stack = singleStack(ingredient);
            if (stack == null) continue;
            int stackIndex = current.byIdentity.getInt(stack);
            boolean matched;
            if (stackIndex < 0 || (stackIndex >>> 6) >= bits.length) {
                // 不在索引里的 stack 用原版查询兜底。
                matched = fallback == null || fallback.matchesUnbaked(stack);
            } else {
                // Bit lookup: stack index 130 is in word 130 >>> 6 = 2, at bit 130 & 63 = 2.
                matched = (bits[stackIndex >>> 6] & (1L << (stackIndex & 63))) != 0L;
            }
            if (matched) filtered.add(ingredient);
        }
        publish(gen, query, compiled, filtered);
    }

    /**
     * Checks the generation once more right before writing EmiSearch.compiledQuery and
     * EmiSearch.stacks, so a result overtaken by a newer query is discarded instead of replacing
     * the newer one.
     */
    private static void publish(long gen, String query, EmiSearch.CompiledQuery compiled,
                                List<? extends EmiIngredient> filtered) {
        if (cancelled(gen)) return;
        EmiSearch.compiledQuery = compiled;
        EmiSearch.stacks = filtered;
        // The NUL separator keeps query text and count apart in the dedupe key; without it, "a"
        // with 10 results and "a1" with 0 results would both give "a10".
        String key = query + "\0" + filtered.size();
        if (!key.equals(loggedResult)) {
            loggedResult = key;
            GoldenTweaks.LOGGER.info("GoldenTweaks: EMI 搜索结果 \"{}\" -> {} 项", query, filtered.size());
        }
        feedRemi(query, filtered);
    }

    /**
     * Returns the ingredient itself when it is an EmiStack, the only member of a one-stack
     * ingredient, and null otherwise.
     */
    private static EmiStack singleStack(EmiIngredient ingredient) {
        if (ingredient instanceof EmiStack stack) return stack;
        List<EmiStack> stacks = ingredient.getEmiStacks();
        return stacks.size() == 1 ? stacks.get(0) : null;
    }

    /**
     * Handles resolved reflectively; remiBridgeReady and remiBridgeFailed make the lookup happen
     * at most once per run.
     */
    private static volatile MethodHandle remiBuildStacks;
    private static volatile MethodHandle remiAppendGroups;
    private static volatile boolean remiBridgeReady;
    private static volatile boolean remiBridgeFailed;

    /** 装有 REMI 时把结果推给它的列表。 */
    private static void feedRemi(String query, List<? extends EmiIngredient> filtered) {
        // Nothing happens unless the REMI methods were found. The update runs while holding the
        // EmiSearch class monitor and bails out if EmiSearch.stacks no longer refers to this exact
        // list, so a stale result is never pushed after a newer publish. It also requires the
        // search sidebar to show the index. Only plain EmiStack entries are forwarded. For a query
        // that starts with % and is longer than one character, matching groups for the text after
        // the % are appended before buildStacks runs. Only the first failure is logged.
        if (!resolveRemiBridge()) return;
        try {
            synchronized (EmiSearch.class) {
                if (EmiSearch.stacks != filtered) return;
                EmiScreenManager.SidebarPanel panel = EmiScreenManager.getSearchPanel();
                if (panel == null || panel.getType() != SidebarType.INDEX) return;
                List<EmiStack> combined = new ArrayList<>(filtered.size());
                for (EmiIngredient ingredient : filtered) {
                    if (ingredient instanceof EmiStack stack) combined.add(stack);
                }
                if (query.startsWith("%") && query.length() > 1) {
                    remiAppendGroups.invoke(query.substring(1), combined);
                }
                remiBuildStacks.invoke(combined);
            }
        } catch (Throwable throwable) {
            if (!remiBridgeFailed) {
                remiBridgeFailed = true;
                GoldenTweaks.LOGGER.warn("GoldenTweaks: 调用 REMI 列表接口失败，右侧列表可能不随搜索刷新", throwable);
            }
        }
    }

    /**
     * A public lookup only finds public static methods, here with signatures (List) and (String,
     * List) returning void. If the class is absent or either lookup fails, the bridge is marked
     * failed and never retried.
     */
    private static boolean resolveRemiBridge() {
        if (remiBridgeReady) return true;
        if (remiBridgeFailed) return false;
        if (!ModPresent.checkIfPresent("com.evandev.remi.integration.emi.StackManager")) {
            remiBridgeFailed = true;
            return false;
        }
        try {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            Class<?> manager = Class.forName("com.evandev.remi.integration.emi.StackManager");
            Class<?> groups = Class.forName("com.evandev.remi.feature.stackgroup.StackGroupManager");
            remiBuildStacks = lookup.findStatic(manager, "buildStacks",
                MethodType.methodType(void.class, List.class));
            remiAppendGroups = lookup.findStatic(groups, "appendStacksForMatchingGroups",
                MethodType.methodType(void.class, String.class, List.class));
            remiBridgeReady = true;
            return true;
        } catch (Throwable throwable) {
            remiBridgeFailed = true;
            GoldenTweaks.LOGGER.warn("GoldenTweaks: 未找到 REMI 的列表接口，右侧列表可能不随搜索刷新", throwable);
            return false;
        }
    }

    // ——query 求值（并集 / 排除 / token 分流）——

    public static long[] bitsFor(String query) {
        Index current = index;
        if (!engineActive || current == null || query == null) return null;
        long gen = generation;
        try {
            Expr expr = compile(query);
            if (expr == null) {
                Bits full = new Bits(current.size);
                full.setAll();
                return full.words;
            }
            Bits bits = eval(expr, current, null, gen);
            return bits == null ? null : bits.words;
        } catch (Throwable throwable) {
            GoldenTweaks.LOGGER.error("GoldenTweaks: EMI 查询 \"{}\" 求值失败，本次交回 EMI 原生搜索", query, throwable);
            return null;
        }
    }

    /**
     * 0 = 无位集或不在索引里；1 = 命中；2 = 未命中。
     */
    public static int test(long[] bits, EmiStack stack) {
        if (bits == null) return 0;
        Index current = index;
        if (current == null) return 0;
        int stackIndex = current.byIdentity.getInt(stack);
        if (stackIndex < 0 || (stackIndex >>> 6) >= bits.length) return 0;
        return (bits[stackIndex >>> 6] & (1L << (stackIndex & 63))) != 0L ? 1 : 2;
    }

    private static boolean cancelled(long gen) {
        return gen != generation;
    }

    /**
     * Called after a new index or tooltip index is installed, so searches computed against older
     * data stop and are not published.
     */
    private static void invalidate() {
        generation++;
    }

    /** 按 EMI 的 token 规则拆查询：`|` 分组取并集，组内各项取交集。 */
    private static Expr compile(String query) {
        List<Expr> groups = new ArrayList<>();
        List<Expr> current = new ArrayList<>();
        Matcher matcher = EmiSearch.TOKENS.matcher(query);
        while (matcher.find()) {
            String token = matcher.group();
            boolean negated = token.startsWith("-");
            if (negated) token = token.substring(1);
            if (token.isEmpty() || token.equals("&")) continue;
            if (token.equals("|")) {
                if (!current.isEmpty()) {
                    groups.add(group(current, true, false));
                    current = new ArrayList<>();
                }
                continue;
            }
            // QueryType.fromString picks the prefix type, and the prefix is cut off before the
            // term is built.
            QueryType type = QueryType.fromString(token);
            current.add(term(type, token.substring(type.prefix.length()), negated));
        }
        if (!current.isEmpty()) groups.add(group(current, true, false));
        if (groups.isEmpty()) return null;
        return groups.size() == 1 ? groups.get(0) : new Group(groups, false, false);
    }

    /**
     * Sorts the given list in place, cheapest first. AND groups then run index lookups before tag
     * and regex scans, and those scans only visit stacks that are still candidates.
     */
    private static Group group(List<Expr> children, boolean all, boolean negated) {
        children.sort(Comparator.comparingInt(Expr::cost));
        return new Group(children, all, negated);
    }

    /**
     * A term wrapped in slashes is a regex and one wrapped in double quotes is literal text; each
     * needs at least two characters, so "/" alone is plain text. For example "/ab/" gives the
     * regex ab and "\"Iron\"" gives the lookup key iron. Tag patterns keep their case, and only a
     * tooltip term is marked explicit.
     */
    private static Expr term(QueryType type, String raw, boolean negated) {
        boolean regex = raw.length() > 1 && raw.startsWith("/") && raw.endsWith("/");
        boolean quoted = !regex && raw.length() > 1 && raw.startsWith("\"") && raw.endsWith("\"");
        String pattern = regex || quoted ? raw.substring(1, raw.length() - 1) : raw;
        String indexed = pattern.toLowerCase();  // 索引键是小写的。
        if (type != QueryType.DEFAULT) {
            if (type == QueryType.MOD)
                return new Leaf(regex ? KIND_REGEX_MOD : KIND_MOD, regex ? pattern : indexed, negated);
            if (type == QueryType.TOOLTIP)
                return new Leaf(regex ? KIND_REGEX_TOOLTIP : KIND_TOOLTIP, regex ? pattern : indexed, negated, true);
            if (type == QueryType.TAG)
                return new Leaf(regex ? KIND_REGEX_TAG : KIND_TAG, pattern, negated);
            return new Leaf(regex ? KIND_REGEX_NAME : KIND_NAME, regex ? pattern : indexed, negated);
        }
        // 默认搜索覆盖的范围依 EmiConfig 开关。
        List<Expr> any = new ArrayList<>();
        if (regex) {
            any.add(new Leaf(KIND_REGEX_NAME, pattern, false));
            if (EmiConfig.searchTooltipByDefault) any.add(new Leaf(KIND_REGEX_TOOLTIP, pattern, false));
            if (EmiConfig.searchModNameByDefault) any.add(new Leaf(KIND_REGEX_MOD, pattern, false));
            if (EmiConfig.searchTagsByDefault) any.add(new Leaf(KIND_REGEX_TAG, pattern, false));
        } else {
            any.add(new Leaf(KIND_NAME, indexed, false));
            if (EmiConfig.searchTooltipByDefault) any.add(new Leaf(KIND_TOOLTIP, indexed, false));
            if (EmiConfig.searchModNameByDefault) any.add(new Leaf(KIND_MOD, indexed, false));
            if (EmiConfig.searchTagsByDefault) any.add(new Leaf(KIND_TAG, pattern, false));
            any.add(new Leaf(KIND_ALIAS, indexed, false));
        }
        return any.size() == 1 && !negated ? any.get(0) : new Group(any, false, negated);
    }

    // ——求值——

    private static Bits eval(Expr expr, Index index, Bits scope, long gen) {
        Bits raw = raw(expr, index, scope, gen);
        if (raw == null || !expr.negated) return raw;
        Bits inverse = new Bits(index.size);
        inverse.setAll();
        inverse.andNot(raw);
        return inverse;
    }

    /**
     * An AND group starts from a copy of the scope, or from all stacks, and narrows it child by
     * child. It passes the current set down so regex leaves scan only the stacks that survive. An
     * OR group evaluates every child against all stacks and unions the results. Either kind
     * returns null as soon as a child is cancelled.
     */
    private static Bits raw(Expr expr, Index index, Bits scope, long gen) {
        if (expr instanceof Leaf leaf) return rawLeaf(leaf, index, scope, gen);
        Group group = (Group) expr;
        if (group.all) {
            Bits current = new Bits(index.size);
            if (scope == null) current.setAll();
            else current.or(scope);  // 拷贝 scope，不改调用方的位集。
            for (Expr child : group.children) {
                // Once the intersection is empty no further child can add to it, so the remaining
                // children are skipped.
                if (current.isEmpty()) break;
                if (cancelled(gen)) return null;
                Bits childBits = eval(child, index, current, gen);
                if (childBits == null) return null;
                current.and(childBits);
            }
            return current;
        }
        Bits union = new Bits(index.size);
        for (Expr child : group.children) {
            if (cancelled(gen)) return null;
            Bits childBits = eval(child, index, null, gen);
            if (childBits == null) return null;
            union.or(childBits);
        }
        return union;
    }

    /** 叶子求值，返回新位集；被取消时返回 null。 */
    private static Bits rawLeaf(Leaf leaf, Index index, Bits scope, long gen) {
        Bits out = new Bits(index.size);
        // An empty pattern, for example a term that is only a prefix, matches every stack; tag
        // kinds are excluded and go through their own query.
        if (leaf.pattern.isEmpty() && leaf.kind != KIND_TAG && leaf.kind != KIND_REGEX_TAG) {
            out.setAll();  // 空模式匹配全部（标签除外）。
            return out;
        }
        switch (leaf.kind) {
            case KIND_NAME -> resolve(out, index, leaf.pattern, index.names, EmiSearch.names);
            case KIND_TOOLTIP -> resolveTooltip(out, index, leaf.pattern, leaf.explicit);
            case KIND_MOD -> resolve(out, index, leaf.pattern, index.mods, EmiSearch.mods);
            case KIND_ALIAS -> resolveAlias(out, index, leaf.pattern);
            case KIND_TAG -> {
                // The cached set is OR-ed into out rather than returned, so no caller can modify
                // the cache, including outside callers that get bitsFor's array.
                Bits cached = tagBits(leaf.pattern, index, gen);
                if (cached == null) return null;
                out.or(cached);
            }
            default -> {
                // 正则叶子：逐个 stack 跑 EMI 的查询。
                Bits scanScope = leaf.negated ? null : scope;  // 取反的叶子扫全集。
                if (!scan(index, scanScope, out, queryOf(leaf, index), gen)) return null;
            }
        }
        return out;
    }

    /** external 模式查 EMI 的 SuffixArray，否则查自建的子串索引。 */
    private static void resolve(Bits out, Index index, String token, GTEmiSubstringIndex gram,
                                SuffixArray<SearchStack> external) {
        if (index.external) {
            for (SearchStack searchStack : external.search(token)) {
                int stackIndex = index.byIdentity.getInt(searchStack.stack);
                if (stackIndex >= 0) out.set(stackIndex);
            }
            return;
        }
        gram.forEachMatch(token, out::set);
    }

    /** tooltip 索引尚未建好时，显式 `$` 搜索会触发后台构建，本次不含 tooltip 匹配。 */
    private static void resolveTooltip(Bits out, Index index, String token, boolean explicit) {
        // Default searches never start the bake, and the pending notice is logged only once.
        GTEmiSubstringIndex tooltips = index.tooltips;
        if (tooltips == null) {
            if (explicit) {
                requestTooltipBake();
                if (!warnedTooltipPending) {
                    warnedTooltipPending = true;
                    GoldenTweaks.LOGGER.info("GoldenTweaks: tooltip 索引正在后台构建，本次 `$` 搜索暂不包含 tooltip 匹配");
                }
            }
            return;
        }
        tooltips.forEachMatch(token, out::set);
    }

    /**
     * Non-external mode reads the captured alias index. External mode asks EMI's alias suffix
     * array and maps each returned stack by identity, then by equals through byValue, which only
     * external indexes keep.
     */
    private static void resolveAlias(Bits out, Index index, String token) {
        if (!index.external) {
            index.aliases.forEachMatch(token, out::set);
            return;
        }
        for (EmiStack stack : EmiSearch.aliases.search(token)) {
            int stackIndex = index.byIdentity.getInt(stack);
            if (stackIndex < 0 && index.byValue != null) stackIndex = index.byValue.getInt(stack);
            if (stackIndex >= 0) out.set(stackIndex);
        }
    }

    /** 标签查询结果按模式缓存在 Index 里。 */
    private static Bits tagBits(String pattern, Index index, long gen) {
        Bits cached = index.tagBits.get(pattern);
        if (cached != null) return cached;
        TagQuery query;
        try {
            query = new TagQuery(pattern);
        } catch (Throwable throwable) {
            GoldenTweaks.LOGGER.warn("GoldenTweaks: 解析标签查询 \"{}\" 失败", pattern, throwable);
            return new Bits(index.size);
        }
        Bits out = new Bits(index.size);
        for (int i = 0; i < index.size; i++) {
            if ((i & CANCEL_CHECK_MASK) == 0 && cancelled(gen)) return null;
            if (query.matches(index.stacks[i])) out.set(i);
        }
        index.tagBits.put(pattern, out);
        return out;
    }

    /**
     * Regex queries are cached per Index under a key of kind and pattern, for example "5:ab" for
     * the name regex ab, so repeated searches reuse the built query. Any kind not listed falls
     * back to a name regex.
     */
    private static Query queryOf(Leaf leaf, Index index) {
        String key = leaf.kind + ":" + leaf.pattern;
        Query cached = index.queries.get(key);
        if (cached != null) return cached;
        Query created = switch (leaf.kind) {
            case KIND_REGEX_TOOLTIP -> new RegexTooltipQuery(leaf.pattern);
            case KIND_REGEX_MOD -> new RegexModQuery(leaf.pattern);
            case KIND_REGEX_TAG -> new RegexTagQuery(leaf.pattern);
            default -> new RegexNameQuery(leaf.pattern);
        };
        index.queries.put(key, created);
        return created;
    }

    /** scope 非 null 时只检其中置位的 stack。 */
    private static boolean scan(Index index, Bits scope, Bits out, Query query, long gen) {
        if (scope == null) {
            for (int i = 0; i < index.size; i++) {
                if ((i & CANCEL_CHECK_MASK) == 0 && cancelled(gen)) return false;
                if (query.matches(index.stacks[i])) out.set(i);
            }
        } else {
            // setAll also sets the padding bits past size in the last word, so the walk stops at size.
            for (int i = scope.nextSetBit(0); i >= 0 && i < index.size; i = scope.nextSetBit(i + 1)) {
                if ((i & CANCEL_CHECK_MASK) == 0 && cancelled(gen)) return false;
                if (query.matches(index.stacks[i])) out.set(i);
            }
        }
        return true;
    }

    /**
     * Node of a compiled query; negated makes eval return the complement of the node's raw result.
     */
    private abstract static class Expr {
        final boolean negated;

        Expr(boolean negated) {
            this.negated = negated;
        }

        /**
         * Sort key for group children: a lower cost runs first.
         */
        abstract int cost();
    }

    /**
     * Single search term of one kind, with its pattern already prepared by term.
     */
    private static final class Leaf extends Expr {
        final int kind;
        final String pattern;
        final boolean explicit;  // 由 `$` 前缀显式指定的 tooltip 搜索。

        Leaf(int kind, String pattern, boolean negated) {
            this(kind, pattern, negated, false);
        }

        Leaf(int kind, String pattern, boolean negated, boolean explicit) {
            super(negated);
            this.kind = kind;
            this.pattern = pattern;
            this.explicit = explicit;
        }

        @Override
        int cost() {
            // Index lookups cost 0. Tag queries cost 1 because they test every stack once but
            // cache the result per pattern. Regex kinds cost 2 because they scan on every
            // evaluation.
            if (kind == KIND_TAG) return 1;
            return kind >= KIND_REGEX_NAME ? 2 : 0;
        }
    }

    /**
     * all selects the intersection (AND) of the children, otherwise their union (OR).
     */
    private static final class Group extends Expr {
        final List<Expr> children;
        final boolean all;

        Group(List<Expr> children, boolean all, boolean negated) {
            super(negated);
            this.children = children;
            this.all = all;
        }

        @Override
        int cost() {
            int cost = 0;
            for (Expr child : children) cost = Math.max(cost, child.cost());
            return cost;
        }
    }

    /**
     * Result of one bake; only the tooltips field and the two caches change afterwards. The caches
     * are access-ordered LinkedHashMaps, so removeEldestEntry drops the least recently used entry
     * once there are more than CACHE_LIMIT.
     */
    private static final class Index {
        final EmiStack[] stacks;
        final int size;
        final Object2IntMap<EmiStack> byIdentity;
        /** external 模式下别名反查的等值兜底；非 external 为 null。 */
        final Object2IntMap<EmiStack> byValue;
        final boolean external;
        final GTEmiSubstringIndex names;
        // 延迟模式下由后台线程填入。
        volatile GTEmiSubstringIndex tooltips;
        final GTEmiSubstringIndex mods;
        final GTEmiSubstringIndex aliases;
        final Map<String, Bits> tagBits = Collections.synchronizedMap(new LinkedHashMap<String, Bits>(16, 0.75F, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Bits> eldest) {
                return size() > CACHE_LIMIT;
            }
        });
        final Map<String, Query> queries = Collections.synchronizedMap(new LinkedHashMap<String, Query>(16, 0.75F, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Query> eldest) {
                return size() > CACHE_LIMIT;
            }
        });

        Index(EmiStack[] stacks, Object2IntMap<EmiStack> byIdentity, Object2IntMap<EmiStack> byValue,
              boolean external, GTEmiSubstringIndex names, GTEmiSubstringIndex tooltips,
              GTEmiSubstringIndex mods, GTEmiSubstringIndex aliases) {
            this.stacks = stacks;
            this.size = stacks.length;
            this.byIdentity = byIdentity;
            this.byValue = byValue;
            this.external = external;
            this.names = names;
            this.tooltips = tooltips;
            this.mods = mods;
            this.aliases = aliases;
        }
    }

    /**
     * Fixed-size bit set over snapshot positions; bit i lives in word i >>> 6 at position i & 63.
     * The binary operations assume both sets were created for the same size.
     */
    private static final class Bits {
        final long[] words;

        Bits(int size) {
            // Rounds up to whole words: 130 stacks need (130 + 63) >>> 6 = 3 words, since + binds
            // tighter than >>>.
            this(new long[size + 63 >>> 6]);
        }

        Bits(long[] words) {
            this.words = words;
        }

        void set(int bit) {
            words[bit >>> 6] |= 1L << (bit & 63);
        }

        boolean get(int bit) {
            return (words[bit >>> 6] & (1L << (bit & 63))) != 0L;
        }

        void setAll() {
            Arrays.fill(words, -1L);
        }

        void and(Bits other) {
            long[] a = words;
            long[] b = other.words;
            for (int i = 0; i < a.length; i++) a[i] &= b[i];
        }

        void or(Bits other) {
            long[] a = words;
            long[] b = other.words;
            for (int i = 0; i < a.length; i++) a[i] |= b[i];
        }

        void andNot(Bits other) {
            long[] a = words;
            long[] b = other.words;
            for (int i = 0; i < a.length; i++) a[i] &= ~b[i];
        }

        boolean isEmpty() {
            for (long word : words) {
                if (word != 0) return false;
            }
            return true;
        }

        /**
         * Returns the lowest set index at or after from, or -1 if there is none. For from 70 the
         * search starts in word 1 with its low six bits masked off, then moves on word by word.
         */
        int nextSetBit(int from) {
            int word = from >>> 6;
            if (word >= words.length) return -1;
            long value = words[word] & (-1L << (from & 63));
            while (value == 0L) {
                if (++word >= words.length) return -1;
                value = words[word];
            }
            return (word << 6) + Long.numberOfTrailingZeros(value);
        }
    }
}
