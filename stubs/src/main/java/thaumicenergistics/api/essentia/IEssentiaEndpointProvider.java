// Stand-in for Thaumic Energistics (thaumicenergistics), written from the mod's callers.
package thaumicenergistics.api.essentia;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

import thaumicenergistics.api.storage.AspectStack;

/** Lets Thaumic Energistics list and drain the essentia of block entities it does not know itself. */
public interface IEssentiaEndpointProvider {
    boolean owns(BlockEntity blockEntity);

    List<AspectStack> contents(BlockEntity blockEntity, Direction side);

    /** What was taken, or null for nothing. */
    AspectStack extract(BlockEntity blockEntity, ResourceLocation aspect, int amount, Direction side);
}
