/*
 * Loads the UU reference price table from the mio_icif mod file into a cached, sorted list of rows
 * for the EMI page. load() reads the raw text with readTable and parses it through
 * UuReferenceCatalog against registries(). It drops entries with unusable prices or items,
 * converts buckets to millibuckets and sorts the rows most expensive first. The rows and attempted
 * fields are shared static state: load runs once until clear() resets them, and rows() always
 * hands back an immutable list, which is empty before loading or after any failure.
 */
package net.briroza.skina.goldentweaks.compat.mioicif.emi;

import com.miophas.singularity_iteration.common.processing.UuReferenceCatalog;
import com.miophas.singularity_iteration.core.runtime.uu.IndependentUuValueIndex;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.locating.IModFile;

import org.jetbrains.annotations.Nullable;

/**
 * Reader for the UU reference table inside the mio_icif mod file. The table
 * is read straight out of the mod file and parsed with mio_icif's own
 * {@link UuReferenceCatalog}. Registries come from the client level, or the
 * built-in ones when no level is loaded.
 */
public final class GTUuReferencePrices {

    private static final String NAMESPACE = "mio_icif";
    private static final String PATH = "data/mio_icif/uu/observed_1122.json";
    private static final double MB_PER_BUCKET = 1000.0;

    /** One readable entry: a stack and its UU cost in millibuckets. */
    public record Row(ItemStack stack, long millibuckets) {}

    private static List<Row> rows = List.of();
    /**
     * Set before reading, so a missing or broken table is not retried until clear() is called.
     */
    private static boolean attempted;

    private GTUuReferencePrices() {}

    public static List<Row> rows() {
        return rows;
    }

    /** Forget the cached parse. */
    public static void clear() {
        rows = List.of();
        attempted = false;
    }

    /** Parse once; later calls are no-ops. Leaves {@link #rows()} empty when absent. */
    public static void load() {
        if (attempted) {
            return;
        }
        attempted = true;
        // Emptied first, so a failure below leaves no rows from an earlier load.
        rows = List.of();
        String table = readTable();
        if (table == null) {
            GoldenTweaks.LOGGER.warn("[GT] UU reference table '{}' not found in the {} jar; its EMI page stays empty.", PATH, GTUuReferencePrices.NAMESPACE);
            return;
        }
        try (StringReader reader = new StringReader(table)) {
            List<Row> read = new ArrayList<>();
            for (Map.Entry<IndependentUuValueIndex.Key, Double> entry : UuReferenceCatalog.read(reader, registries()).prices().entrySet()) {
                double buckets = entry.getValue();
                // NaN passes the first test but not the isFinite one, so zero, negative, NaN and
                // infinite prices are all dropped.
                if (buckets <= 0.0 || !Double.isFinite(buckets)) {
                    continue;
                }
                ItemStack stack = stackOf(entry.getKey());
                if (stack.isEmpty()) {
                    continue; // unusable id, or the item does not exist here
                }
                read.add(new Row(stack, millibucketsOf(buckets)));
            }
            // Most expensive first.
            read.sort(Comparator.comparingLong(Row::millibuckets).reversed());
            rows = List.copyOf(read);
            GoldenTweaks.LOGGER.info("[GT] UU reference prices: {} readable rows.", rows.size());
        } catch (IOException | RuntimeException failure) {
            GoldenTweaks.LOGGER.warn("[GT] Could not read the UU reference table '{}'.", PATH, failure);
        }
    }

    private static HolderLookup.Provider registries() {
        // The client level's registry access is used while a world is loaded; otherwise the
        // built-in registries are wrapped.
        ClientLevel level = Minecraft.getInstance().level;
        if (level != null) {
            return level.registryAccess();
        }
        return RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY);
    }

    /**
     * The table's text, or {@code null} when absent. A directory mod file is
     * read straight from disk; a jar is opened as a file system.
     */
    @Nullable
    private static String readTable() {
        IModFile modFile = ModList.get().getModFileById(GTUuReferencePrices.NAMESPACE).getFile();
        Path archive = modFile.getFilePath();
        try {
            // A mod loaded from a directory is read as a plain file under it.
            if (Files.isDirectory(archive)) {
                Path plain = archive.resolve(GTUuReferencePrices.PATH);
                return Files.exists(plain) ? Files.readString(plain) : null;
            }
            // Try-with-resources closes the zip file system after reading, and the leading slash
            // resolves the path from the archive root.
            try (FileSystem fileSystem = FileSystems.newFileSystem(archive)) {
                Path inside = fileSystem.getPath("/" + PATH);
                if (!Files.exists(inside)) {
                    return null;
                }
                return Files.readString(inside);
            }
        } catch (IOException failure) {
            GoldenTweaks.LOGGER.warn("[GT] Could not open the {} jar at '{}'.", GTUuReferencePrices.NAMESPACE, archive, failure);
            return null;
        }
    }

    /** Maps a key's item id to a stack; empty when the id is unusable. */
    private static ItemStack stackOf(IndependentUuValueIndex.Key key) {
        ResourceLocation id = parseId(key.itemId());
        if (id == null) {
            return ItemStack.EMPTY;
        }
        // An id the registry does not know ends as an empty stack, either through the null check
        // or the registry's default air entry, and load() then drops it.
        Item item = BuiltInRegistries.ITEM.get(id);
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }

    /** Ids without a namespace are read as minecraft ones. */
    @Nullable
    private static ResourceLocation parseId(@Nullable String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }
        // For example, "diamond" becomes "minecraft:diamond", while an id that already holds a
        // colon passes unchanged. tryParse gives null for malformed ids.
        String text = raw.indexOf(':') >= 0 ? raw : "minecraft:" + raw;
        return ResourceLocation.tryParse(text);
    }

    /** Buckets to millibuckets, rounded up, at least 1. */
    private static long millibucketsOf(double buckets) {
        // For example, 0.0015 buckets is 1.5 mb and rounds up to 2. Products at or beyond
        // Long.MAX_VALUE are clamped to it.
        double mb = buckets * MB_PER_BUCKET;
        if (mb >= Long.MAX_VALUE) {
            return Long.MAX_VALUE;
        }
        return Math.max(1L, (long) Math.ceil(mb));
    }
}
