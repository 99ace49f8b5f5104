// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;

/** Plays a stream again from the start each time it ends. */
public class LoopingAudioStream implements AudioStream {
    private final AudioStream stream;

    public LoopingAudioStream(AudioStreamProvider provider, InputStream input) throws IOException {
        this.stream = provider.create(input);
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @FunctionalInterface
    public interface AudioStreamProvider {
        AudioStream create(InputStream input) throws IOException;
    }
}
