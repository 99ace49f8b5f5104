/*
 * Registered with Touhou Little Maid through its extension annotation; of the two hooks, the chest
 * hook adds the Sophisticated Storage chest type just when that mod is loaded, so that chest class
 * is not built without it, and the data hook pairs the tamed-lost-maid key with a boolean codec.
 */
package net.briroza.skina.goldentweaks.compat.touhoulittlemaid;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaggedDataRegister;
import com.github.tartaricacid.touhoulittlemaid.inventory.chest.ChestManager;
import com.mojang.serialization.Codec;

import net.neoforged.fml.ModList;

/**
 * The touhou-little-maid extension: adds the Sophisticated Storage chest type and the
 * tamed-lost-maid data key.
 */
@LittleMaidExtension
public class GoldenTweaksMaidExtension implements ILittleMaid {
    @Override
    public void addChestType(ChestManager manager) {
        if (ModList.get().isLoaded("sophisticatedstorage")) {
            manager.add(new SophisticatedStorageChestType());
        }
    }

    @Override
    public void registerEntityData(TaggedDataRegister register) {
        register.register(GoldenTweaksLostMaidData.TAMED_LOST_MAID, Codec.BOOL);
    }
}
