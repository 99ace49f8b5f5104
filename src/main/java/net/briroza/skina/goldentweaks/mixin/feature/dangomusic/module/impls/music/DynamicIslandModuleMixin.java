/*
 * Changes Dango's dynamic island in two ways. Its render is cancelled in the main menu under the
 * same option that stops the main-menu overlay. The x and y of the first LayoutBounds built in
 * render are replaced with a position from GoldenTweaks config. That position is an alignment
 * fraction of the free canvas space plus an offset in GUI points, converted to canvas units.
 */
package net.briroza.skina.goldentweaks.mixin.feature.dangomusic.module.impls.music;

import me.sorihiko.dango.DangoClient;
import me.sorihiko.dango.module.impls.music.DynamicIslandModule;
import me.sorihiko.dango.module.values.FloatValue;
import me.sorihiko.dango.platform.Platform;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.briroza.skina.goldentweaks.config.HudAlignment;
import net.briroza.skina.goldentweaks.util.GTState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(value = DynamicIslandModule.class, remap = false)
public abstract class DynamicIslandModuleMixin {

    @Shadow
    @Final
    private FloatValue scale;

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void gt$hideInMainMenu(CallbackInfo ci) {
        // Cancels only while the platform reports the main menu, so in-world rendering is
        // untouched.
        if (GTState.isReady() && GoldenTweaksClientConfig.DANGO_STOP_ON_WORLD_LEAVE.get()
                && DangoClient.INSTANCE.getPlatform().getInMainMenu()) ci.cancel();
    }

    @ModifyArgs(method = "render",
            at = @At(value = "INVOKE", target = "Lme/sorihiko/dango/ui/LayoutBounds;<init>(FFFF)V", ordinal = 0),
            require = 1, allow = 1)
    private void gt$positionIsland(Args args) {
        // Before GTState is ready, the original coordinates pass through unchanged.
        if (!GTState.isReady()) return;

        Platform platform = DangoClient.INSTANCE.getPlatform();
        // The island is laid out on a canvas scaled against a 1280x800 reference window;
        // the config position is in GUI points.
        float uiScale = Math.max(Math.min(platform.getWindowWidth() / 1280f, platform.getWindowHeight() / 800f), 0.5f);
        // For example, a 2560x1600 window gives uiScale min(2.0, 2.0) = 2.0, and with a scale
        // value of 1.0 canvasScale is 2.0. Small windows bottom out at uiScale 0.5.
        float canvasScale = uiScale * this.scale.getValue();

        // Converts GUI points to canvas units.
        float guiToCanvas = platform.getGuiScale() / canvasScale;
        HudAlignment alignment = GoldenTweaksClientConfig.DANGO_ISLAND_ALIGNMENT.get();
        // Width and height are left as the original code computed them, so the island keeps its
        // size and only moves.
        float islandWidth = (float) args.get(2);
        float islandHeight = (float) args.get(3);

        // For example, canvas width 2560 / 2.0 = 1280, island width 200, horizontal 0.5, and X
        // offset 10 at GUI scale 2 give (1280 - 200) * 0.5 + 10 * 1.0 = 550.
        args.set(0, (platform.getWindowWidth() / canvasScale - islandWidth) * alignment.horizontal
                + GoldenTweaksClientConfig.DANGO_ISLAND_X.get() * guiToCanvas);
        args.set(1, (platform.getWindowHeight() / canvasScale - islandHeight) * alignment.vertical
                + GoldenTweaksClientConfig.DANGO_ISLAND_Y.get() * guiToCanvas);
    }
}
