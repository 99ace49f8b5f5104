/*
 * After the server starts, and only if the guard is enabled in config, queues one check on the
 * server thread. It compares the number of loaded Replacements entries with whether
 * ItemReplacementCache holds any mappings. When rules exist but no mappings do, it logs an error
 * and, if self-healing is enabled, reloads resources once.
 */
package net.briroza.skina.goldentweaks.compat.oei;

import cc.sighs.oelib.data.DataManager;

import com.mafuyu404.oneenoughitem.data.Replacements;
import com.mafuyu404.oneenoughitem.init.ItemReplacementCache;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

/**
 * 物品统一规则的启动自检：已读取到规则、但 OEI 运行时映射为空时报错，
 * 并可按配置触发一次资源重载以自愈。
 */
public final class OreUnificationGuard {

	private OreUnificationGuard() {
	}

	/** 服务器启动完成后，在服务器线程上执行一次自检。 */
	@SubscribeEvent
	public static void onServerStarted(ServerStartedEvent event) {
		if (!GoldenTweaksCommonConfig.isOreUnificationGuardEnabled()) {
			return;
		}
		MinecraftServer server = event.getServer();
		// execute queues the check as a task on the server thread.
		server.execute(() -> inspect(server));
	}

	private static void inspect(MinecraftServer server) {
		try {
			// With no rules there is nothing that could fail to apply, so the check ends here.
			int rules = DataManager.getDataList(Replacements.class).size();
			if (rules == 0) {
				GoldenTweaks.LOGGER.debug("[GT-OEI] 未发现任何统一规则，跳过自检");
				return;
			}
			if (ItemReplacementCache.hasAnyMappings()) {
				GoldenTweaks.LOGGER.info("[GT-OEI] 物品统一规则已生效（{} 条）", rules);
				return;
			}
			GoldenTweaks.LOGGER.error("[GT-OEI] 物品统一规则未生效：已读取 {} 条规则，但 OEI 运行时映射为空。"
					+ "原因通常是 OELib 校验规则时物品标签尚未绑定（规则被 deferred 且不会重试）。", rules);
			if (!GoldenTweaksCommonConfig.isOreUnificationSelfHealEnabled()) {
				return;
			}
			GoldenTweaks.LOGGER.warn("[GT-OEI] 触发一次资源重载以自愈：重载后标签已就绪，规则会正常加载");
			// Reloads with the currently selected pack ids, so pack selection is unchanged; the
			// check itself does not run again afterwards.
			server.reloadResources(server.getPackRepository().getSelectedIds());
		} catch (Throwable t) {
			GoldenTweaks.LOGGER.warn("[GT-OEI] 物品统一自检失败", t);
		}
	}
}
