// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.client;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/** The skill keys: four slots, each charging a skill the server confirms by epoch. */
public final class KeyInputHandler {
    public static final KeyMapping OPEN_TERMINAL = new KeyMapping("key.academy.open_terminal", "Left Alt", "key.categories.academy");
    private static final String[] CHARGING_SKILLS = new String[4];
    private static final long[] CHARGING_EPOCHS = new long[4];
    private static final boolean[] HELD = new boolean[4];

    private KeyInputHandler() {
    }

    /** A key goes down or up; going down starts charging its slot's skill under a new epoch. */
    public static void setSkillHeld(int slot, boolean held, String skillId, long epoch) {
        HELD[slot] = held;
        if (held) {
            CHARGING_SKILLS[slot] = skillId;
            CHARGING_EPOCHS[slot] = epoch;
        }
    }

    public static boolean isSkillHeld(int slot) {
        return HELD[slot];
    }

    public static String chargingSkill(int slot) {
        return CHARGING_SKILLS[slot];
    }

    /** The server's word on a slot's charge; only the slot's current epoch is accepted. */
    public static boolean acceptChargingState(int slot, String prefixId, long epoch, long generation, boolean charging, int remainingTicks) {
        return epoch == CHARGING_EPOCHS[slot] && CHARGING_SKILLS[slot] != null && CHARGING_SKILLS[slot].startsWith(prefixId);
    }

    public static void resetChargingSlot(int slot) {
        CHARGING_SKILLS[slot] = null;
        CHARGING_EPOCHS[slot] = 0;
    }

    public static void onClientTick(ClientTickEvent.Post event) {
    }
}
