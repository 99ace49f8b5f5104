// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.blockentity.networking;

import java.util.EnumMap;
import java.util.Map;

import appeng.api.parts.IPart;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A cable with a part on each side. */
public class CableBusBlockEntity extends BlockEntity {
    private final Map<Direction, IPart> parts = new EnumMap<>(Direction.class);

    public CableBusBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public IPart getPart(Direction side) {
        return parts.get(side);
    }

    public void setPart(Direction side, IPart part) {
        parts.put(side, part);
    }
}
