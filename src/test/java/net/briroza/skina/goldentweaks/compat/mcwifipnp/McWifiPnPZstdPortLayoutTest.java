/*
 * Checks that posting a render pre-event for a share-to-LAN screen repositions its zstd port box.
 * With a port box present, the zstd box is lined up under it and stays visible; without one, it is
 * hidden and moved off-screen.
 */
package net.briroza.skina.goldentweaks.compat.mcwifipnp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** In mcwifipnp's share-to-LAN screen the zstd port box sits under the settings, aligned with the port box. */
class McWifiPnPZstdPortLayoutTest {
    /**
     * The zstd box starts at (300, 10), far from the port box at (40, 100), so the expected
     * positions can only come from the event handler moving it.
     */
    static final class McwifipnpShareToLanScreen extends Screen {
        final EditBox port = new EditBox(Minecraft.getInstance().font, 40, 100, 80, 20, Component.literal("lanServer.port"));
        final EditBox zstd = new EditBox(Minecraft.getInstance().font, 300, 10, 80, 20, Component.literal("zstdnet.share_to_lan.zstd_port"));

        McwifipnpShareToLanScreen(boolean withPort) {
            super(Component.literal("Share to LAN"));
            // Leaving the port box out gives the second case, in which the zstd box must be
            // hidden.
            if (withPort) {
                addRenderableWidget(port);
            }
            addRenderableWidget(zstd);
            addRenderableWidget(new Button(100, 210, 100, 20, Component.literal("Start"), button -> { }));
            height = 240;
        }
    }

    @Test
    void zstdBoxIsAlignedUnderTheSettingsOrHiddenWithoutAPortBox() throws Exception {
        StandInLauncher.launch();
        McwifipnpShareToLanScreen screen = new McwifipnpShareToLanScreen(true);
        // Layout happens on this pre-render event, so the boxes are read only after it is posted.
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen));
        assertEquals(40, screen.zstd.getX());
        // 126 is the port box's y of 100, plus its height of 20, plus 6. The zstd box therefore
        // sits 6 below the port box and shares its x of 40.
        assertEquals(126, screen.zstd.getY());
        assertTrue(screen.zstd.visible);

        McwifipnpShareToLanScreen bare = new McwifipnpShareToLanScreen(false);
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(bare));
        assertFalse(bare.zstd.visible);
        // Besides being made invisible, the box is parked at y -10000, well outside the screen.
        assertEquals(-10000, bare.zstd.getY());
    }
}
