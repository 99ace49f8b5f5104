// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.block.generator;

import com.miophas.singularity_iteration.common.block.mio_icif_entity_block;

public class mio_icif_Block_Nuclear_Reactor_Generator extends mio_icif_entity_block {
    public mio_icif_Block_Nuclear_Reactor_Generator(Properties properties) {
        super(properties);
    }
}
