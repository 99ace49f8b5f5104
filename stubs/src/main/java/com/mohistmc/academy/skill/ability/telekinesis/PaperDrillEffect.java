// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.skill.ability.telekinesis;

import net.minecraft.server.level.ServerPlayer;

public final class PaperDrillEffect {
    /** How many sheets of paper were given back. */
    public static int paperGiven;

    private PaperDrillEffect() {
    }

    /** Gives the drilled sheet of paper back to the player. */
    public static void givePaper(ServerPlayer player) {
        paperGiven++;
    }
}
