// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port;

/** Whether a multiblock port feeds the machine or takes its products. */
public enum PortMode {
    INPUT,
    OUTPUT
}
