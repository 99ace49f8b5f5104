// Stand-in for Forbidden Magic (com.spitefulfox.forbiddenmagic), written from the mod's callers.
package com.spitefulfox.forbiddenmagic.common;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.common.vis.TCVisHelper;

public final class ForbiddenEvents {
    /** The most vis a pain collar holds. */
    public static final int COLLAR_CAPACITY = 100_000;

    private ForbiddenEvents() {
    }

    /** A hit on the wearer charges the collar with entropy: 100 vis per point of damage, doubled when critical. */
    public static void chargePainCollar(ItemStack collar, float damage, boolean critical, RandomSource random) {
        int amount = (int) (damage * 100) * (critical ? 2 : 1);
        TCVisHelper.addRealVis(collar, Aspect.ENTROPY, amount, COLLAR_CAPACITY, false);
    }
}
