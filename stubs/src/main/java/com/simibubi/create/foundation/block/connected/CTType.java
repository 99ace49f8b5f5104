// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.foundation.block.connected;

import net.minecraft.resources.ResourceLocation;

/** A connected-texture layout. */
public interface CTType {
    ResourceLocation getId();
}
