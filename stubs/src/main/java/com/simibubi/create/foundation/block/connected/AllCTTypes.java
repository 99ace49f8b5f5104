// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.foundation.block.connected;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

/** Create's connected-texture layouts. */
public enum AllCTTypes implements CTType {
    HORIZONTAL,
    HORIZONTAL_KRYPPERS,
    VERTICAL,
    OMNIDIRECTIONAL,
    ROOF,
    ROOF_STAIR,
    CROSS,
    RECTANGLE;

    @Override
    public ResourceLocation getId() {
        return ResourceLocation.fromNamespaceAndPath("create", name().toLowerCase(Locale.ROOT));
    }
}
