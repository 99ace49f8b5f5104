// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;

/** Decodes an Ogg Vorbis stream; the stand-in keeps the stream unread. */
public class JOrbisAudioStream implements AudioStream {
    private final InputStream input;

    public JOrbisAudioStream(InputStream input) throws IOException {
        this.input = input;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }
}
