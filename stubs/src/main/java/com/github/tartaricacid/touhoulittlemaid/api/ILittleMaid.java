// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.api;

import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaggedDataRegister;
import com.github.tartaricacid.touhoulittlemaid.inventory.chest.ChestManager;

/** A mod's extension of Touhou Little Maid: it gets the managers it adds to. */
public interface ILittleMaid {
    default void addChestType(ChestManager manager) {
    }

    default void registerEntityData(TaggedDataRegister register) {
    }
}
