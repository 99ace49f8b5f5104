// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.aspects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class EssentiaCapabilities {
    public static final BlockCapability<IEssentiaTransport, Direction> TRANSPORT =
            BlockCapability.create(ResourceLocation.fromNamespaceAndPath("thaumcraft", "essentia_transport"), IEssentiaTransport.class, Direction.class);

    private EssentiaCapabilities() {
    }

    /** The essentia transport of the block at the position, on that side, or null. */
    public static IEssentiaTransport find(Level level, BlockPos pos, Direction side) {
        return level.getCapability(TRANSPORT, pos, side);
    }
}
