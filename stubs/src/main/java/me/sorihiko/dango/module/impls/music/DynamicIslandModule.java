// Stand-in for DangoMusic, written from the mod's callers.
package me.sorihiko.dango.module.impls.music;

import me.sorihiko.dango.DangoClient;
import me.sorihiko.dango.module.values.FloatValue;
import me.sorihiko.dango.platform.Platform;
import me.sorihiko.dango.ui.LayoutBounds;

/** The now-playing island: 200x40 canvas units, centred at the top of the canvas. */
public class DynamicIslandModule {
    private final FloatValue scale = new FloatValue(1.0F);
    /** Where the island was last laid out, or null before any render. */
    public LayoutBounds bounds;

    public void render() {
        Platform platform = DangoClient.INSTANCE.getPlatform();
        float uiScale = Math.max(Math.min(platform.getWindowWidth() / 1280F, platform.getWindowHeight() / 800F), 0.5F);
        float canvasWidth = platform.getWindowWidth() / (uiScale * scale.getValue());
        bounds = new LayoutBounds((canvasWidth - 200) / 2, 8, 200, 40);
    }
}
