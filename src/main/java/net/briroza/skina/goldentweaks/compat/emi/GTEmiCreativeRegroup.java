/*
 * Produces a future map from each creative tab to its display stacks. With the config flag on, a
 * daemon worker walks every tab and hands each build to the client thread one at a time, waiting
 * for each before starting the next. With the flag off, the given supplier runs once on the client
 * thread instead. Both paths complete the future normally rather than exceptionally, with whatever
 * groups were built or with an empty map.
 */
package net.briroza.skina.goldentweaks.compat.emi;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

/**
 * 拆分创造模式分组：由后台线程逐个标签把 {@link CreativeModeTab#buildContents} 调度到客户端线程执行，
 * 每次只构建一个标签，而不是一次性同步构建全部标签。
 *
 * <p>配置关闭时改为在客户端线程运行原始的分组构建 supplier。
 */
public final class GTEmiCreativeRegroup {

	private GTEmiCreativeRegroup() {}

	public static boolean enabled() {
		return GoldenTweaksClientConfig.EMI_DEFER_CREATIVE_GROUPS.get();
	}

	/**
	 * @param original 原始的创造模式分组构建 supplier，配置关闭时在客户端线程运行它。
	 */
	public static CompletableFuture<Map<CreativeModeTab, Collection<ItemStack>>> tabPass(Minecraft client, Supplier<?> original) {
		if (!enabled()) {
			return runOriginal(client, original);
		}

		var future = new CompletableFuture<Map<CreativeModeTab, Collection<ItemStack>>>();
		Thread worker = new Thread(() -> {
			var groups = new ConcurrentHashMap<CreativeModeTab, Collection<ItemStack>>();
			try {
				// The worker reads the player connection and level off the client thread. If
				// either is null, the exception is caught below and the future completes with an
				// empty map.
				var params = new CreativeModeTab.ItemDisplayParameters(
						client.player.connection.enabledFeatures(), false, client.level.registryAccess());
				for (var tab : CreativeModeTabs.allTabs()) {
					Collection<ItemStack> result = buildOnClient(client, tab, params);
					if (result != null) {
						groups.put(tab, result);
					}
				}
			} catch (Throwable t) {
				GoldenTweaks.LOGGER.error("GoldenTweaks: 分帧构建创造模式标签内容失败", t);
			}
			// The future is completed outside the try, so an exception partway through the loop
			// still yields the tabs gathered before it.
			future.complete(groups);
		}, "goldentweaks-emi-tab-pass");
		// As a daemon, a pass that is still running never keeps the JVM alive on exit.
		worker.setDaemon(true);
		worker.start();
		return future;
	}

	/**
	 * 通过 {@code client.execute} 在客户端线程构建单个标签，并阻塞等待结果。构建失败时返回 null，
	 * 调用方会跳过该标签。
	 */
	private static Collection<ItemStack> buildOnClient(Minecraft client, CreativeModeTab tab, CreativeModeTab.ItemDisplayParameters params) {
		var cf = new CompletableFuture<Collection<ItemStack>>();
		client.execute(() -> {
			try {
				tab.buildContents(params);
				cf.complete(tab.getSearchTabDisplayItems());
			} catch (Throwable t) {
				GoldenTweaks.LOGGER.error("GoldenTweaks: 构建创造模式标签内容失败 " + tab, t);
				cf.complete(null);
			}
		});
		// Only the worker blocks here, never the client thread. Waiting for each tab keeps at most
		// one build queued on the client at a time.
		return cf.join();
	}

	/** fallback path: go back to the main thread to run the original supplier, never reject completely. */
	private static CompletableFuture<Map<CreativeModeTab, Collection<ItemStack>>> runOriginal(Minecraft client, Supplier<?> original) {
		var cf = new CompletableFuture<Map<CreativeModeTab, Collection<ItemStack>>>();
		client.execute(() -> {
			try {
				@SuppressWarnings("unchecked")
				var groups = (Map<CreativeModeTab, Collection<ItemStack>>) (Object) original.get();
				cf.complete(groups);
			} catch (Throwable t) {
				GoldenTweaks.LOGGER.error("GoldenTweaks: 构建创造模式标签内容失败，退回 EMI 原路径", t);
				// Falling back to an empty map means callers always receive a value instead of an
				// exceptional future.
				cf.complete(Map.of());
			}
		});
		return cf;
	}
}
