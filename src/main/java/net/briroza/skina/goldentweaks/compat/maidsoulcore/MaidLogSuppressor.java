/*
 * Mutes two mods' loggers through a log4j2 filter, but only when maidsoulcore is loaded.
 * installIfPresent attaches one shared filter to each named logger once. The filter reads the
 * client config on every event, so toggling the setting takes effect at once.
 */
package net.briroza.skina.goldentweaks.compat.maidsoulcore;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.neoforged.fml.ModList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.filter.AbstractFilter;

/**
 * 抑制女仆核心 / ApricityUI 的日志。
 *
 * <p>在 {@code com.maidsoul.brain.forge.MaidSoulCoreForgeMod} 与 {@code com.sighs.apricityui.ApricityUI}
 * 两个 logger 上挂一个 log4j2 {@link AbstractFilter}：配置开启抑制时丢弃其日志，否则不干预。
 * 安装失败只落 debug 日志并保持原样。
 */
public final class MaidLogSuppressor {
    private static final String[] LOGGER_NAMES = {
            "com.maidsoul.brain.forge.MaidSoulCoreForgeMod",
            "com.sighs.apricityui.ApricityUI",
    };

    private static boolean installed;

    private MaidLogSuppressor() {
    }

    /** 安装过滤器；仅在装了 maidsoulcore 时安装，且只安装一次。 */
    public static void installIfPresent() {
        if (installed || !ModList.get().isLoaded("maidsoulcore")) return;
        // The flag is set before the attempt, so a failed or skipped install is never retried.
        installed = true;
        try {
            // If the logging backend is not log4j-core, there is no core context to attach filters
            // to, so the method returns quietly.
            if (!(LogManager.getContext(false) instanceof LoggerContext context)) {
                return;
            }
            var filter = new AbstractFilter() {
                @Override
                public Filter.Result filter(LogEvent event) {
                    // NEUTRAL leaves the decision to the other filters and the logger level, so
                    // the log output is unchanged while suppression is off.
                    return GoldenTweaksClientConfig.doSuppressMaidLogs() ? Filter.Result.DENY : Filter.Result.NEUTRAL;
                }
            };
            for (var name : LOGGER_NAMES) {
                context.getLogger(name).addFilter(filter);
            }
            GoldenTweaks.LOGGER.debug("[女仆核心] 已安装日志抑制过滤器（log4j2）");
        } catch (Throwable t) {
            GoldenTweaks.LOGGER.debug("[女仆核心] 安装日志过滤器失败，保持原样", t);
        }
    }
}
