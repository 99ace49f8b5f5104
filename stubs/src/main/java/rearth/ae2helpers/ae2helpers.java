// Stand-in for ae2helpers (rearth.ae2helpers), written from the mod's callers.
package rearth.ae2helpers;

import java.util.function.Supplier;

import appeng.menu.SlotSemantic;

import net.minecraft.core.component.DataComponentType;

import rearth.ae2helpers.util.ImportCardConfig;

public final class ae2helpers {
    public static final SlotSemantic IMPORT_UPGRADE = new SlotSemantic("IMPORT_UPGRADE");
    private static final DataComponentType<ImportCardConfig> IMPORT_CARD_CONFIG_TYPE = new DataComponentType<>() {
    };
    public static final Supplier<DataComponentType<ImportCardConfig>> IMPORT_CARD_CONFIG = () -> IMPORT_CARD_CONFIG_TYPE;

    private ae2helpers() {
    }
}
