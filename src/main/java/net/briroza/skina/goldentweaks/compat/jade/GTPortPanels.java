/*
 * Holds a Jade accessor check for general ports that reads the port kind from the block itself, so
 * it needs no block entity.
 */
package net.briroza.skina.goldentweaks.compat.jade;

import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlock;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;

import snownee.jade.api.Accessor;
import snownee.jade.api.BlockAccessor;

/** Port checks for Jade panels. */
public final class GTPortPanels {
    private GTPortPanels() {}

    /** Whether the accessor looks at a general assembly port block. */
    public static boolean isAssembly(Accessor<?> accessor) {
        // Any accessor that is not a block accessor, such as one for an entity, yields false.
        return accessor instanceof BlockAccessor block
                && block.getBlock() instanceof GTPortBlock port
                && port.kind() == GTPortKind.GENERAL;
    }
}
