// Stand-in for Maid Soul Core, written from the mod's callers.
package com.maidsoul.brain.forge.client;

import net.neoforged.neoforge.client.event.InputEvent;

public final class AuiConsoleKeyHandler {
    /** How often the console was toggled open. */
    public static int consoleOpened;

    private AuiConsoleKeyHandler() {
    }

    public static class ClientInput {
        public static void onKey(InputEvent.Key event) {
            consoleOpened++;
        }
    }
}
