// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port;

/** The tiers of avaritia_more_items' own ports. */
public enum MultiblockPortTier {
    BASIC,
    ADVANCED,
    ELITE,
    ULTIMATE
}
