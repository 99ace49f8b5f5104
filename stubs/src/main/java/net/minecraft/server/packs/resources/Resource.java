// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.StringReader;

/** A file of a pack: the pack's id and the file's text. */
public class Resource {
    private final String sourcePackId;
    private final String contents;

    public Resource(String sourcePackId, String contents) {
        this.sourcePackId = sourcePackId;
        this.contents = contents;
    }

    public String sourcePackId() {
        return sourcePackId;
    }

    public BufferedReader openAsReader() {
        return new BufferedReader(new StringReader(contents));
    }
}
