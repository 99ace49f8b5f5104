/*
 * On the first post-tick the client runs, this reads --width and --height from the process command
 * line and compares them with the game window's size. If the two differ and the client config
 * enables following the launcher size, it switches the window to windowed mode at the requested
 * size. A static flag limits the whole check to one run per process, whether or not a resize
 * happens. A fullscreen window, missing or unusable arguments, or a failure to read the command
 * line leaves the window unchanged.
 */
package net.briroza.skina.goldentweaks.event;

import com.mojang.blaze3d.platform.Window;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

public final class ClientWindowSizeGuard {

    /**
     * This is set before any other check, so a disabled config or a failed lookup is not retried
     * on later ticks.
     */
    private static boolean applied;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (applied) {
            return;
        }
        applied = true;
        if (!GoldenTweaksClientConfig.doFollowLauncherWindowSize()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft == null) {
            return;
        }
        Window window = minecraft.getWindow();

        // Fullscreen windows are left alone.
        if (window == null || window.isFullscreen()) {
            return;
        }

        int[] requested = launcherWindowSize();
        if (requested == null) {
            return;
        }
        int width = requested[0];
        int height = requested[1];
        if (window.getWidth() == width && window.getHeight() == height) {
            return;
        }
        GoldenTweaks.LOGGER.info(
                "[GoldenTweaks] Window is {}x{} but the launcher requested {}x{}, resizing to the launcher size",
                window.getWidth(), window.getHeight(), width, height);
        window.setWindowed(width, height);
    }

    /**
     * Parses {@code --width N} and {@code --height N} from the process command line; returns null
     * if either is absent or non-positive.
     */
    private static int[] launcherWindowSize() {
        String[] arguments;
        try {
            arguments = ProcessHandle.current().info().arguments().orElse(null);
        } catch (Throwable ignored) {
            return null;
        }
        if (arguments == null) {
            return null;
        }
        int width = -1;
        int height = -1;
        // The loop stops one short of the end so that arguments[i + 1] always exists, which means
        // a trailing "--width" with no value is ignored. A later pair overrides an earlier one, so
        // "--width 1280 --height 720" gives {1280, 720}.
        for (int i = 0; i < arguments.length - 1; i++) {
            if ("--width".equals(arguments[i])) {
                width = parseInt(arguments[i + 1]);
            } else if ("--height".equals(arguments[i])) {
                height = parseInt(arguments[i + 1]);
            }
        }
        return width > 0 && height > 0 ? new int[] { width, height } : null;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            // Returning -1 for unparseable text lets the positivity check in launcherWindowSize
            // reject it.
            return -1;
        }
    }

    private ClientWindowSizeGuard() {
    }
}
