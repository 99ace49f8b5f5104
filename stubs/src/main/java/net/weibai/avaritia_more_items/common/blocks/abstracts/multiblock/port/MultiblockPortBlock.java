// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port;

/**
 * A block that is a multiblock port: a structure binds it, for each port type whose capability
 * it offers, as an input or an output by its mode.
 */
public interface MultiblockPortBlock {
    PortMode mode();
}
