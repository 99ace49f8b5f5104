/*
 * Runs once as the server is about to start, and only when the common config switch is on. It
 * reads the bounty decree files in the bountiful namespace to learn which reward tables they name,
 * then writes a freight reward-pool TOML file for each table. After that it rewrites the shared
 * configs that depend on those pools. rewardRows builds pool rows from one JSON table,
 * normalizeRewardWeights rescales their chances, and the profession helpers turn the sorted
 * "_sell" tables into modifier, special-order and introduction entries. Pool ids, file names and
 * the names used in orders and modifiers all come from the same table name, so they must stay in
 * step. Nothing after the file writes runs unless at least one pool file was written.
 */
package net.briroza.skina.goldentweaks.compat.createaerofreight;

import cn.blockforge.generated.createareofreight.FreightRewardsConfig;
import cn.blockforge.generated.createareofreight.ModifierOrderConfig;
import cn.blockforge.generated.createareofreight.RewardPoolWeightsConfig;
import cn.blockforge.generated.createareofreight.SpecialFreightOrdersConfig;
import cn.blockforge.generated.createareofreight.api.reward.RewardEntry;
import cn.blockforge.generated.createareofreight.infrastructure.config.RewardPoolFileConfig;

import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

import org.jetbrains.annotations.NotNull;

/** Mirrors Bountiful bounty_pools reward tables into AeroFreight reward pools on world start when enabled. */
public final class GTBountifulRewardPools {
    private GTBountifulRewardPools() {}

    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        if (!GoldenTweaksCommonConfig.GENERATE_AEROFREIGHT_LIST.get()) return;
        ResourceManager resources = event.getServer().getResourceManager();
        // A TreeSet drops tables named by more than one decree and keeps the later passes in
        // sorted order.
        Set<String> referenced = new TreeSet<>();
        for (Map.Entry<ResourceLocation, Resource> resource : resources.listResources("bounty_decrees/goldentweaks",
                id -> id.getNamespace().equals("bountiful") && id.getPath().endsWith(".json")).entrySet()) {
            try (Reader reader = resource.getValue().openAsReader()) {
                JsonObject decree = JsonParser.parseReader(reader).getAsJsonObject();
                if (decree.has("rewards"))
                    for (JsonElement id : decree.getAsJsonArray("rewards")) {
                        String pool = id.getAsString();
                        // Only lowercase letters, digits and underscores are kept, because the
                        // name is pasted into a file name, a resource path and config strings
                        // below.
                        if (pool.matches("[a-z0-9_]+")) referenced.add(pool);
                    }
            } catch (IOException | RuntimeException exception) {
                // A broken decree is logged and skipped; the other decrees are still read.
                GoldenTweaks.LOGGER.error("Cannot read Bountiful decree {}", resource.getKey(), exception);
            }
        }

        RewardPoolFileConfig.current();
        int generated = 0;
        List<String> professions = new ArrayList<>();
        for (String reward : referenced) {
            Path target = RewardPoolFileConfig.directory().resolve("goldentweaks-bountiful-" + reward + ".toml");
            ResourceLocation sourceId = ResourceLocation.fromNamespaceAndPath("bountiful", "bounty_pools/goldentweaks/" + reward + ".json");
            try (Reader reader = resources.getResourceOrThrow(sourceId).openAsReader()) {
                // Items must be registered and must not be air; rows for unknown items are dropped
                // rather than failing the whole pool.
                List<String> rewards = rewardRows(JsonParser.parseReader(reader).getAsJsonObject(),
                        item -> BuiltInRegistries.ITEM.containsKey(item) && !item.equals(ResourceLocation.withDefaultNamespace("air")));
                // A table with no usable rows writes no file and is neither counted nor treated as
                // a profession.
                if (rewards.isEmpty()) continue;
                // The file name uses hyphens, while the pool id passed to serialize uses
                // underscores; professionModifiers and professionOrders both refer to the pool id.
                String content = "# Generated from " + sourceId + "; regenerated on world start when enabled.\n"
                        + "# chanceWeight = weightMult scaled to integers per pool; quantityWeight = (amount.min + amount.max) / 2.\n" + normalizeRewardWeights(RewardPoolFileConfig
                        .serialize("goldentweaks_bountiful_" + reward, false, rewards));
                Files.writeString(target, content, StandardCharsets.UTF_8);
                // Only tables whose names end in "_sell" become professions; other tables still
                // get a pool file.
                if (reward.endsWith("_sell")) professions.add(reward);
                generated++;
            } catch (IOException | RuntimeException exception) {
                // One bad table, such as one with an amount that rewardRows rejects, loses only
                // that table's pool.
                GoldenTweaks.LOGGER.error("Cannot generate AeroFreight reward pool from {}", sourceId, exception);
            }
        }
        if (generated > 0) {
            try {
                // Each fixed general row is parsed and kept only if its item is registered, so an
                // item from an absent mod is logged and left out.
                List<String> fallback = generalRewardRows().stream().filter(row -> {
                    RewardEntry entry = FreightRewardsConfig.parseGeneralEntry(row);
                    ResourceLocation item = ResourceLocation.parse(entry.itemId());
                    if (BuiltInRegistries.ITEM.containsKey(item)) return true;
                    GoldenTweaks.LOGGER.warn("[AeroFreight] Skipping nonexistent general reward item {}", item);
                    return false;
                }).toList();
                if (!fallback.isEmpty()) {
                    Path general = RewardPoolFileConfig.directory().resolve("general.toml");
                    // Other files of kind "general" are moved aside first, which leaves
                    // general.toml as the only general file in the folder.
                    backupOtherGeneralFiles(general);
                    Files.writeString(general, RewardPoolFileConfig.serialize("general", true, fallback), StandardCharsets.UTF_8);
                }
                // Reloading before the weights are set lets poolIds() see the freshly written
                // files.
                RewardPoolFileConfig.apply(RewardPoolFileConfig.prepareReload());
                // Every pool id gets the same weight, replacing whatever weights were configured
                // before.
                RewardPoolWeightsConfig.POOL_WEIGHTS.set(equalPoolWeights(RewardPoolFileConfig.poolIds()));
                RewardPoolWeightsConfig.POOL_WEIGHTS.save();
                try (InputStream source = GTBountifulRewardPools.class.getResourceAsStream("/assets/bountiful/lang/zh_cn.json")) {
                    // Without the bundled zh_cn language file the object is empty, and the helpers
                    // fall back to names made from the table ids.
                    JsonObject translations = source == null ? new JsonObject()
                            : JsonParser.parseReader(new InputStreamReader(source, StandardCharsets.UTF_8)).getAsJsonObject();
                    ModifierOrderConfig.REWARD_POOL_MODIFIERS.set(professionModifiers(professions, translations));
                    ModifierOrderConfig.REWARD_POOL_MODIFIERS.save();
                    GTProfessionIntroductions.generate(professions, translations);
                    List<String> orders = new ArrayList<>(SpecialFreightOrdersConfig.ORDERS.get());
                    // Entries from earlier runs are removed first, so repeated starts do not pile
                    // up duplicate profession orders; orders from other sources are kept.
                    orders.removeIf(order -> order.startsWith("goldentweaks_profession_"));
                    orders.addAll(professionOrders(professions, translations));
                    SpecialFreightOrdersConfig.ORDERS.set(orders);
                    SpecialFreightOrdersConfig.ORDERS.save();
                    GoldenTweaks.LOGGER.info("[AeroFreight] Generated {} profession special order templates", professions.size());
                }
                GoldenTweaks.LOGGER.info("Generated or migrated {} Bountiful reward pools for AeroFreight", generated);
            } catch (IOException | RuntimeException exception) {
                // Any failure here stops the remaining steps, and pool files already written stay
                // on disk.
                GoldenTweaks.LOGGER.error("Cannot reload generated AeroFreight reward pools", exception);
            }
        }
    }

    @NotNull
    static List<String> professionOrders(@NotNull List<String> professionIds, @NotNull JsonObject translations) {
        return professionIds.stream().filter(id -> id.endsWith("_sell")).sorted().map(id -> {
            String key = "bountiful.decree." + id + ".name";
            // Without a translation the five-character "_sell" suffix is cut off, so "farmer_sell"
            // is shown as "farmer".
            String name = translations.has(key) ? translations.get(key).getAsString() : id.substring(0, id.length() - 5);
            // The rewardPool value uses the underscore pool id that the event handler passes to
            // serialize.
            return "goldentweaks_profession_" + id + "|cargo=" + name + "|size=random|type=random|chance=1.0|destination=auto|rewardPool=goldentweaks_bountiful_" + id
                    + "|ticketRefreshDisabled=false|lockIntroduction=true|introductionTemplate=goldentweaks_professions|introductionContent=" + id;
        }).toList();
    }

    @NotNull
    static List<String> professionModifiers(@NotNull List<String> professionIds, @NotNull JsonObject translations) {
        return professionIds.stream().filter(id -> id.endsWith("_sell")).sorted().map(id -> {
            String key = "bountiful.decree." + id + ".name";
            String name = translations.has(key) ? translations.get(key).getAsString() : id.substring(0, id.length() - 5);
            // Like the orders, this names the underscore pool id, which ModifierCatalogMixin matches.
            return name + "|score=20|rewardPool=goldentweaks_bountiful_" + id;
        }).toList();
    }

    @NotNull
    static List<String> equalPoolWeights(@NotNull List<String> poolIds) {
        // Example: "goldentweaks_bountiful_farmer_sell" becomes
        // "goldentweaks_bountiful_farmer_sell|weight=1.0".
        return poolIds.stream().map(id -> id + "|weight=1.0").toList();
    }

    @NotNull
    static List<String> generalRewardRows() {
        // Each row has the form item id = weight; the event handler drops any row whose item is
        // not registered before writing.
        return List.of("questshop:coin=1.0", "goldentweaks:radiant_gold=0.4", "goldentweaks:brilliant_gold=0.2");
    }

    private static void backupOtherGeneralFiles(Path general) throws IOException {
        try (Stream<Path> files = Files.list(general.getParent())) {
            // Every other .toml file in the folder is parsed; one that fails to parse throws, and
            // the caller's catch ends the reload.
            for (Path existing : files.filter(path -> path.toString().endsWith(".toml") && !path.equals(general)).toList()) {
                try (Reader reader = Files.newBufferedReader(existing, StandardCharsets.UTF_8)) {
                    // Only files whose top-level kind is "general" are moved; pool files are left
                    // alone.
                    if (!"general".equals(new TomlParser().parse(reader).get("kind"))) continue;
                }
                Path backup = existing.resolveSibling(existing.getFileName() + ".bak");
                // Existing backups are never overwritten: "old.toml" goes to "old.toml.bak", then
                // to "old.toml.1.bak", "old.toml.2.bak" and so on.
                for (int index = 1; Files.exists(backup); index++)
                    backup = existing.resolveSibling(existing.getFileName() + "." + index + ".bak");
                Files.move(existing, backup);
                GoldenTweaks.LOGGER.info("[AeroFreight] Backed up previous general reward file to {}", backup);
            }
        }
    }

    @NotNull
    static String migrateLegacyPoolId(@NotNull String toml, @NotNull String profession) {
        // Multiline mode anchors ^ and $ at each line, and the optional \r keeps CRLF files
        // matching. Only a line that is exactly id = "goldentweaks:bountiful/<profession>" is
        // rewritten to the underscore id.
        return toml.replaceAll("(?m)^id = \"goldentweaks:bountiful/" + profession + "\"\\r?$",
                "id = \"goldentweaks_bountiful_" + profession + "\"");
    }

    /** Convert Bountiful's decimal source weights to integer pool chances using one common scale. */
    @NotNull
    static String normalizeRewardWeights(@NotNull String toml) {
        // Group 1 is the quoted row up to and including "=", group 2 is the chance and group 3 is
        // the quantity; lines of any other shape are left untouched.
        final java.util.regex.Pattern row = java.util.regex.Pattern.compile("(?m)(^\\h*\"[^\"=\\r\\n]+=)([0-9.eE+\\-]+),([0-9.eE+\\-]+)");
        java.util.regex.Matcher scan = row.matcher(toml);
        int scale = 0;
        // The first pass finds the largest number of decimal places among all chances.
        // stripTrailingZeros makes "0.50" count as one place, and "100" strips to a negative
        // scale, which Math.max with 0 ignores.
        while (scan.find())
            scale = Math.max(scale, new BigDecimal(scan.group(2)).stripTrailingZeros().scale());
        java.util.regex.Matcher matcher = row.matcher(toml);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            // Every chance is shifted by the same scale, so their ratios hold: 1.0, 0.5 and 0.25
            // give scale 2 and become 100, 50 and 25. The shift always leaves a whole number, so
            // toBigIntegerExact does not throw.
            String chance = new BigDecimal(matcher.group(2)).movePointRight(scale).toBigIntegerExact().toString();
            // The quantity is only tidied: "2.50" becomes "2.5" and "3.0" becomes "3", written in
            // plain digits without an exponent.
            String quantity = new BigDecimal(matcher.group(3)).stripTrailingZeros().toPlainString();
            // quoteReplacement keeps any $ or backslash in the row text literal.
            matcher.appendReplacement(result, java.util.regex.Matcher.quoteReplacement(matcher.group(1) + chance + "," + quantity));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    @NotNull
    static List<String> rewardRows(@NotNull JsonObject source, @NotNull Predicate<ResourceLocation> itemExists) {
        List<String> rewards = new ArrayList<>();
        // The entry keys inside "content" are ignored; only the values are read.
        for (JsonElement element : source.getAsJsonObject("content").asMap().values()) {
            JsonObject entry = element.getAsJsonObject();
            if (!"item".equals(entry.get("type").getAsString())) continue;
            ResourceLocation item = ResourceLocation.parse(entry.get("content").getAsString());
            if (!itemExists.test(item)) continue;
            JsonObject amount = entry.getAsJsonObject("amount");
            int min = amount.get("min").getAsInt(), max = amount.get("max").getAsInt();
            double chance = entry.has("weightMult") ? entry.get("weightMult").getAsDouble() : 1.0;
            // Amounts must satisfy 1 <= min <= max, and the weight must be finite and
            // non-negative; otherwise the whole table fails.
            if (min < 1 || max < min || !Double.isFinite(chance) || chance < 0.0)
                throw new IllegalArgumentException("Invalid Bountiful reward: " + item);
            // A missing weightMult counts as 1.0, and a zero weight drops the row silently. The
            // quantity is the mean amount, computed in double so large ints cannot overflow: min 1
            // and max 4 give 2.5.
            if (chance > 0.0) rewards.add(FreightRewardsConfig.serializePoolEntry(new RewardEntry(item.toString(), chance, ((double) min + max) / 2.0)));
        }
        return rewards;
    }
}
