// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.infrastructure.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import cn.blockforge.generated.createareofreight.FreightRewardsConfig;
import cn.blockforge.generated.createareofreight.api.reward.RewardEntry;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.fml.loading.FMLPaths;

/**
 * The reward pool files: each TOML file holds an id, a kind ("general" for the rewards every order
 * gives, "pool" otherwise) and its rows "item=chance,quantity".
 */
public final class RewardPoolFileConfig {
    private static Snapshot current;

    private RewardPoolFileConfig() {
    }

    /** The loaded pools by id, the general rows, and each pool's rows as written. */
    public record Snapshot(Map<String, List<RewardEntry>> pools, List<String> generalRaw, Map<String, List<String>> poolsRaw) {
    }

    public static Path directory() {
        Path directory = FMLPaths.CONFIGDIR.get().resolve("create_aerofreight").resolve("reward_pools");
        try {
            Files.createDirectories(directory);
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        return directory;
    }

    public static Snapshot current() {
        if (current == null) {
            current = prepareReload();
        }
        return current;
    }

    /** Reads every pool file of the folder. */
    public static Snapshot prepareReload() {
        Map<String, List<RewardEntry>> pools = new LinkedHashMap<>();
        Map<String, List<String>> poolsRaw = new LinkedHashMap<>();
        List<String> general = new ArrayList<>();
        try (Stream<Path> files = Files.list(directory())) {
            for (Path file : files.filter(path -> path.toString().endsWith(".toml")).sorted().toList()) {
                Config config = new TomlParser().parse(Files.readString(file));
                Collection<String> rows = config.getOrElse("rewards", List.of());
                if ("general".equals(config.get("kind"))) {
                    general.addAll(rows);
                } else {
                    String id = config.getOrElse("id", file.getFileName().toString().replace(".toml", ""));
                    poolsRaw.put(id, List.copyOf(rows));
                    pools.put(id, rows.stream().map(FreightRewardsConfig::parseGeneralEntry).filter(entry -> entry != null).toList());
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        return new Snapshot(pools, List.copyOf(general), poolsRaw);
    }

    public static void apply(Snapshot snapshot) {
        current = snapshot;
    }

    public static List<String> poolIds() {
        return List.copyOf(current().pools().keySet());
    }

    /** Every pool row, written "pool|item=chance,quantity". */
    public static List<String> flattenedSpecialRaw() {
        List<String> rows = new ArrayList<>();
        current().poolsRaw().forEach((id, raw) -> raw.forEach(row -> rows.add(id + "|" + row)));
        return rows;
    }

    /** The text of a pool file. */
    public static String serialize(String id, boolean general, List<String> rows) {
        StringBuilder text = new StringBuilder("id = \"" + id + "\"\nkind = \"" + (general ? "general" : "pool") + "\"\nrewards = [\n");
        rows.forEach(row -> text.append("  \"").append(row).append("\",\n"));
        return text.append("]\n").toString();
    }
}
