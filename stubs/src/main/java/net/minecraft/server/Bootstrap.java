// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server;

import net.minecraft.world.item.Items;

/** Registers the game's own content before any mod loads. */
public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (!done) {
            done = true;
            Items.AIR.asItem();
        }
    }
}
