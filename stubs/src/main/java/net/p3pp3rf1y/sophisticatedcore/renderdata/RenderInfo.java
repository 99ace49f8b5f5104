// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.renderdata;

import net.minecraft.nbt.CompoundTag;

/** What a storage block shows on its faces, as the server last sent it. */
public class RenderInfo {
    private CompoundTag data = new CompoundTag();

    public void deserializeFrom(CompoundTag tag) {
        data = tag.copy();
    }

    public CompoundTag serialize() {
        return data.copy();
    }
}
