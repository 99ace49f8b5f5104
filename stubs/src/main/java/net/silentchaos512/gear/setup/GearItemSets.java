// Stand-in for Silent Gear (net.silentchaos512.gear), written from the mod's callers.
package net.silentchaos512.gear.setup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.silentchaos512.gear.item.GearItemSet;

public final class GearItemSets {
    private static final List<GearItemSet<?>> SETS = new ArrayList<>();

    private GearItemSets() {
    }

    public static void register(GearItemSet<?> set) {
        SETS.add(set);
    }

    /** Every registered gear item set, in order; the creative tab lists their items. */
    public static Iterator<GearItemSet<?>> getIterator() {
        return SETS.iterator();
    }
}
