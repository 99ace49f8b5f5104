// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** One pack's copy of a resource file. */
public class Resource {
    private final String sourcePackId;
    private final IoSupplier<InputStream> streamSupplier;

    public Resource(IoSupplier<InputStream> streamSupplier) {
        this.sourcePackId = null;
        this.streamSupplier = streamSupplier;
    }

    /** A file of a pack: the pack's id and the file's text. */
    public Resource(String sourcePackId, String contents) {
        this.sourcePackId = sourcePackId;
        this.streamSupplier = () -> new ByteArrayInputStream(contents.getBytes(StandardCharsets.UTF_8));
    }

    public String sourcePackId() {
        return sourcePackId;
    }

    public InputStream open() throws IOException {
        return streamSupplier.get();
    }

    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(open(), StandardCharsets.UTF_8));
    }
}
