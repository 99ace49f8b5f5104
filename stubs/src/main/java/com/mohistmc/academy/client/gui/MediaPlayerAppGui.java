// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mohistmc.academy.client.MediaPlayerManager;
import com.mohistmc.academy.client.media.ExternalMediaManager;
import com.mohistmc.academy.terminal.MediaTrack;
import com.mohistmc.academy.terminal.MediaTrackRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** The terminal's media app: the track list on a 300x210 panel, the playing one highlighted. */
public class MediaPlayerAppGui extends AcademyScreen {
    private List<MediaTrack> visibleTracks = List.of();

    public MediaPlayerAppGui() {
        super(Component.literal("Media Player"));
    }

    public List<MediaTrack> getVisibleTracks() {
        return visibleTracks;
    }

    public void refreshVisibleTracks() {
        List<MediaTrack> tracks = new ArrayList<>(MediaTrackRegistry.getAllTracks());
        tracks.addAll(ExternalMediaManager.getTracks());
        visibleTracks = tracks;
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = width / 2 - 150;
        int top = height / 2 - 105;
        for (int i = 0; i < visibleTracks.size(); i++) {
            if (visibleTracks.get(i).trackId().equals(MediaPlayerManager.getCurrentTrack())) {
                graphics.fill(left + 10, top + 20 + i * 20, left + 290, top + 38 + i * 20, 0x3300E5FF);
            }
        }
        graphics.drawString(Minecraft.getInstance().font, Component.translatable("ac.media.select_hint").getString(), left + 10, top + 190, 0xFFFFFF);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }
}
