// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.block;

import org.joml.Quaternionf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A barrel of one to four big slots, shown as quadrants of its front; it may face up or down. */
public class LimitedBarrelBlock extends StorageBlockBase {
    public static final Property<VerticalFacing> VERTICAL_FACING = new Property<>("vertical_facing", VerticalFacing.class);

    public LimitedBarrelBlock(int numberOfInventorySlots, int numberOfUpgradeSlots) {
        super(numberOfInventorySlots, numberOfUpgradeSlots);
        registerDefaultState(defaultBlockState().setValue(VERTICAL_FACING, VerticalFacing.NO));
    }

    public VerticalFacing getVerticalFacing(BlockState state) {
        return state.hasProperty(VERTICAL_FACING) ? state.getValue(VERTICAL_FACING) : VerticalFacing.NO;
    }

    @Override
    public Direction getFacing(BlockState state) {
        VerticalFacing vertical = getVerticalFacing(state);
        return vertical == VerticalFacing.NO ? super.getFacing(state) : vertical.getDirection();
    }

    /** The rotation that turns north onto the direction. */
    public static Quaternionf getNorthBasedRotation(Direction direction) {
        return switch (direction) {
            case NORTH -> new Quaternionf();
            case SOUTH -> new Quaternionf().rotationY((float) Math.PI);
            case EAST -> new Quaternionf().rotationY((float) -Math.PI / 2);
            case WEST -> new Quaternionf().rotationY((float) Math.PI / 2);
            case UP -> new Quaternionf().rotationX((float) Math.PI / 2);
            case DOWN -> new Quaternionf().rotationX((float) -Math.PI / 2);
        };
    }

    @Override
    public LimitedBarrelBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LimitedBarrelBlockEntity(pos, state);
    }
}
