/*
 * The port tiers, from LV up to MAX. A tier's level is its 1-based position; each level up doubles
 * what a port holds and how much it moves per reach, and halves the ticks between reaches (down to
 * one). The energy figures live in GTPortEnergyTiers and are keyed by the same level. ami() maps a
 * tier onto avaritia_more_items' coarser port tiers for its structures.
 */
package net.briroza.skina.goldentweaks.content.multiblock.port;

import java.util.Locale;

import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.MultiblockPortTier;

public enum GTPortTier {
    LV("LV", 0xDCDCDC),
    MV("MV", 0xFF6400),
    HV("HV", 0xFFFF1E),
    EV("EV", 0x808080),
    IV("IV", 0xF0F0F5),
    LUV("LuV", 0xF0C8C8),
    ZPM("ZPM", 0x8C8CF0),
    UV("UV", 0x00C800),
    UHV("UHV", 0xC80000),
    UEV("UEV", 0x64FF64),
    UIV("UIV", 0x4682B4),
    UXV("UXV", 0xC864C8),
    OPV("OpV", 0xFFA0FF),
    MAX("MAX", 0xFFFFFF);

    /** Split-mode cells per kind are this share of all cells: item, fluid, chemical, essentia. */
    private static final int KINDS = 4;

    private final String code;
    private final int colour;

    GTPortTier(String code, int colour) {
        this.code = code;
        this.colour = colour;
    }

    /** Falls back to the lowest tier for a level outside 1..values().length. */
    public static GTPortTier byLevel(int level) {
        GTPortTier[] tiers = values();
        return level >= 1 && level <= tiers.length ? tiers[level - 1] : tiers[0];
    }

    public int level() {
        return ordinal() + 1;
    }

    /** The registry-name suffix, e.g. "luv". */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** The short label shown in names and tooltips, e.g. "LuV". */
    public String code() {
        return code;
    }

    /** The tier's RGB colour, without alpha. */
    public int colour() {
        return colour;
    }

    public MultiblockPortTier ami() {
        MultiblockPortTier[] tiers = MultiblockPortTier.values();
        return tiers[Math.min(ordinal() * tiers.length / values().length, tiers.length - 1)];
    }

    private int doubled(int base) {
        return (int) Math.min(Integer.MAX_VALUE, (long) base << ordinal());
    }

    public int itemSlots() {
        return 4 * level();
    }

    public int slotLimit() {
        return doubled(64);
    }

    public int fluidTanks() {
        return 2 * level();
    }

    public int tankCapacity() {
        return doubled(8_000);
    }

    public int chemicalTanks() {
        return 2 * level();
    }

    public int chemicalTankCapacity() {
        return doubled(8_000);
    }

    public int essentiaTanks() {
        return 2 * level();
    }

    public int essentiaTankCapacity() {
        return doubled(64);
    }

    /** Ticks between two reaches into the neighbour. */
    public int reachInterval() {
        return Math.max(1, 20 >> ordinal());
    }

    public int reachItems() {
        return doubled(16);
    }

    public int reachFluid() {
        return doubled(1_000);
    }

    public int generalTypes() {
        return 4 * level();
    }

    public int generalTotalCells() {
        return KINDS * 2 * level();
    }

    public int generalCellBytes() {
        return doubled(1_024);
    }

    /** Split-mode cells of a kind (0 item, 1 fluid, 2 chemical, 3 essentia): an equal share. */
    public int generalCellsForKind(int kind) {
        return generalTotalCells() / KINDS;
    }

    public long generalBytes() {
        return (long) generalCellBytes() * generalTotalCells();
    }
}
