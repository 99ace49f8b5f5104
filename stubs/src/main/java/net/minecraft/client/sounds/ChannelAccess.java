// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.sounds;

import java.util.function.Consumer;

import com.mojang.blaze3d.audio.Channel;

public class ChannelAccess {
    public static class ChannelHandle {
        private final Channel channel;

        public ChannelHandle(Channel channel) {
            this.channel = channel;
        }

        /** Runs the task at once, as if on the sound thread. */
        public void execute(Consumer<Channel> task) {
            task.accept(channel);
        }
    }
}
