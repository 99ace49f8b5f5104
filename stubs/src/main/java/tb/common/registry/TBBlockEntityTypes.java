// Stand-in for Thaumic Bases (tb), written from the mod's callers.
package tb.common.registry;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;

import tb.common.blockentity.AdvancedAlchemicalFurnaceBlockEntity;

public final class TBBlockEntityTypes {
    private static final BlockEntityType<AdvancedAlchemicalFurnaceBlockEntity> ADVANCED_FURNACE_TYPE =
            new BlockEntityType<>(AdvancedAlchemicalFurnaceBlockEntity::new);
    public static final Supplier<BlockEntityType<AdvancedAlchemicalFurnaceBlockEntity>> ADVANCED_ALCHEMICAL_FURNACE = () -> ADVANCED_FURNACE_TYPE;

    private TBBlockEntityTypes() {
    }
}
