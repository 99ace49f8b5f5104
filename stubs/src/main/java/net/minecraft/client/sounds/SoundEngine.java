// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.sounds;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.audio.Channel;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundEngine {
    private final Map<SoundInstance, ChannelAccess.ChannelHandle> instanceToChannel = new HashMap<>();

    /**
     * Every sound gets a channel at once and stays mapped for good; Minecraft may skip a sound and
     * drops finished ones.
     */
    public Channel play(SoundInstance sound) {
        Channel channel = new Channel();
        instanceToChannel.put(sound, new ChannelAccess.ChannelHandle(channel));
        return channel;
    }

    public void pause() {
        instanceToChannel.values().forEach(handle -> handle.execute(Channel::pause));
    }

    public void resume() {
        instanceToChannel.values().forEach(handle -> handle.execute(Channel::unpause));
    }
}
