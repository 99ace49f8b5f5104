/*
 * Deletes emilink's cache.bin under the game directory when it is larger than 16 MiB or when the
 * installed mod list differs from the fingerprint saved in the config directory, so emilink
 * rebuilds it. onClientSetup runs the whole pass: it hashes the current mod list with fingerprint,
 * compares it with the stamp from readStamp, deletes if needed, then overwrites the stamp. Any
 * failure is logged and swallowed, so the pass never stops client setup.
 */
package net.briroza.skina.goldentweaks.compat.emilink;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;

/**
 * 清理 emilink 的配方缓存文件 {@code emilink/cache.bin}。
 *
 * <p>满足任一条件时删除缓存，交由 emilink 下次自然重算：缓存体积超过上限，
 * 或已安装模组列表与上次记录的不同。代价是一次性的重算。</p>
 */
public final class GTEmiLinkCacheGuard {

    private static final String MOD_ID = "emilink";
    private static final String CACHE_DIR = "emilink";
    private static final String CACHE_FILE = "cache.bin";

    // 上次记录的模组列表指纹，用于检测模组列表变化
    private static final String STAMP_FILE = "goldentweaks-emilink-modlist.txt";
    // 缓存体积上限：超过此值视为异常缓存
    private static final long MAX_CACHE_BYTES = 16L * 1024 * 1024;

    private GTEmiLinkCacheGuard() {
    }

    /**
     * 客户端初始化时检查缓存，必要时删除，并记录当前模组列表指纹。
     */
    public static void onClientSetup() {
        if (!ModList.get().isLoaded(MOD_ID)) {
            return;
        }
        try {
            Path cache = FMLPaths.GAMEDIR.get().resolve(CACHE_DIR).resolve(CACHE_FILE);
            Path stamp = FMLPaths.CONFIGDIR.get().resolve(STAMP_FILE);

            String current = fingerprint();
            // -1 marks a missing cache, and -1 can never count as oversize.
            long size = Files.isRegularFile(cache) ? Files.size(cache) : -1L;
            boolean oversize = size > MAX_CACHE_BYTES;
            // On first run readStamp yields "" while a fingerprint is always 40 hex characters, so
            // the cache is cleared once.
            boolean changed = !current.equals(readStamp(stamp));

            if (oversize || changed) {
                boolean removed = Files.deleteIfExists(cache);
                GoldenTweaks.LOGGER.info("[GT-emilink] {} emilink 缓存：{}（{} 字节）",
                        removed ? "已清除" : "无需清除",
                        oversize ? "体积异常" : "模组列表变化",
                        size);
            }

            // 记录本次指纹；下次仅在模组列表再次变化 / 体积异常时才再清
            Files.writeString(stamp, current, StandardCharsets.UTF_8);
        } catch (Throwable t) {
            GoldenTweaks.LOGGER.warn("[GT-emilink] 处理 emilink 缓存失败", t);
        }
    }

    private static String readStamp(Path stamp) {
        try {
            return Files.isRegularFile(stamp) ? Files.readString(stamp, StandardCharsets.UTF_8).trim() : "";
        } catch (Throwable t) {
            return "";
        }
    }

    /** 已安装模组列表的确定性指纹（模组或版本变动即变），对重启稳定。 */
    private static String fingerprint() throws Exception {
        List<String> ids = new ArrayList<>();
        ModList.get().getMods().forEach(m -> ids.add(m.getModId() + "@" + m.getVersion()));
        // Sorting makes the hash independent of the order in which mods are listed.
        ids.sort(String::compareTo);
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] hash = digest.digest(String.join("\n", ids).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Each byte becomes two lowercase hex digits, high nibble first, and the & 0xF masks
            // drop sign extension: byte 0x0A gives "0a" and byte (byte) 0xF3 gives "f3".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16))
                    .append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
