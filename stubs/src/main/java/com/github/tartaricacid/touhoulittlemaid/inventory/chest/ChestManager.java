// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.inventory.chest;

import java.util.ArrayList;
import java.util.List;

import com.github.tartaricacid.touhoulittlemaid.api.bauble.IChestType;

/** The kinds of block entity a maid uses as chests. */
public final class ChestManager {
    private static final List<IChestType> CHEST_TYPES = new ArrayList<>();

    public void add(IChestType type) {
        CHEST_TYPES.add(type);
    }

    public static List<IChestType> getAllChestTypes() {
        return CHEST_TYPES;
    }
}
