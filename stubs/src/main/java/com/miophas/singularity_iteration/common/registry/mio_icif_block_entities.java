// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.registry;

import java.util.function.Supplier;

import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_diesel_generator;

import net.minecraft.world.level.block.entity.BlockEntityType;

public final class mio_icif_block_entities {
    private static final BlockEntityType<mio_icif_diesel_generator> DIESEL_GENERATOR =
            new BlockEntityType<>((pos, state) -> new mio_icif_diesel_generator(pos, state, mio_icif_block_entities.DIESEL_GENERATOR_ENTITY_TYPE.get()));
    public static final Supplier<BlockEntityType<mio_icif_diesel_generator>> DIESEL_GENERATOR_ENTITY_TYPE = () -> DIESEL_GENERATOR;

    private mio_icif_block_entities() {
    }
}
