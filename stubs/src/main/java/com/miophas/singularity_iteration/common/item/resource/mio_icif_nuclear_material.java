// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.item.resource;

import net.minecraft.world.item.Item;

public class mio_icif_nuclear_material extends Item {
    private final float radioactivity;

    public mio_icif_nuclear_material(Properties properties, float radioactivity) {
        super(properties);
        this.radioactivity = radioactivity;
    }

    public float getRadioactivity() {
        return radioactivity;
    }
}
