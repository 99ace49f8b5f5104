// Stand-in for Ponderer (com.nododiiiii.ponderer), written from the mod's callers.
package com.nododiiiii.ponderer.workspace.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** A ponder pack's description, read from the pack.json at the root of its zip. */
public class PonderPackInfo {
    public final String name;

    public PonderPackInfo(String name) {
        this.name = name;
    }

    public static PonderPackInfo fromZip(Path path) throws IOException {
        try (ZipFile zip = new ZipFile(path.toFile()); Reader reader = new InputStreamReader(
                zip.getInputStream(zip.getEntry("pack.json")), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return new PonderPackInfo(json.get("name").getAsString());
        }
    }
}
