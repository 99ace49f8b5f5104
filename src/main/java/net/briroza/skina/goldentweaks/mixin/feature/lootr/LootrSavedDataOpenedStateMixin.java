/*
 * Gives each Lootr container's saved data the opened state LootrOpenedStateAccess describes: a
 * flag, and the players who opened the container.
 */
package net.briroza.skina.goldentweaks.mixin.feature.lootr;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.briroza.skina.goldentweaks.compat.lootr.LootrOpenedStateAccess;

import noobanidus.mods.lootr.common.data.LootrSavedData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Mixin adds these members to LootrSavedData itself, so each saved-data instance carries its own
 * flag and opener set; remap is off, so target names are used as written.
 */
@Mixin(value = LootrSavedData.class, remap = false)
public abstract class LootrSavedDataOpenedStateMixin implements LootrOpenedStateAccess {
    /**
     * The flag is independent of the opener set: setting it adds no player, and marking a player
     * leaves it unchanged.
     */
    @Unique
    private boolean gt$opened;
    /**
     * A HashSet holds each UUID once, so marking the same player twice changes nothing.
     */
    @Unique
    private final Set<UUID> gt$openers = new HashSet<>();

    @Override
    public boolean gt$isOpened() {
        return gt$opened;
    }

    @Override
    public void gt$setOpened(boolean opened) {
        gt$opened = opened;
    }

    @Override
    public boolean gt$hasOpened(UUID player) {
        return gt$openers.contains(player);
    }

    @Override
    public void gt$markOpened(UUID player) {
        gt$openers.add(player);
    }
}
