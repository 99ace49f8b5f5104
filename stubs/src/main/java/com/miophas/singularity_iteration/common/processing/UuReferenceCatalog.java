// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.processing;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.miophas.singularity_iteration.core.runtime.uu.IndependentUuValueIndex;

import net.minecraft.core.HolderLookup;

/** The observed UU prices, in buckets, read from a table of item id to price. */
public record UuReferenceCatalog(Map<IndependentUuValueIndex.Key, Double> prices) {
    public static UuReferenceCatalog read(Reader reader, HolderLookup.Provider registries) throws IOException {
        JsonElement root = JsonParser.parseReader(reader);
        if (!root.isJsonObject()) {
            throw new IOException("A UU reference table is a JSON object");
        }
        Map<IndependentUuValueIndex.Key, Double> prices = new LinkedHashMap<>();
        root.getAsJsonObject().entrySet().forEach(e -> prices.put(new IndependentUuValueIndex.Key(e.getKey()), e.getValue().getAsDouble()));
        return new UuReferenceCatalog(prices);
    }
}
