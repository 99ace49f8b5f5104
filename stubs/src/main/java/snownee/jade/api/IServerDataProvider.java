// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** Runs on the server for the looked-at target and writes what the client's components read. */
public interface IServerDataProvider<T extends Accessor<?>> {
    void appendServerData(CompoundTag data, T accessor);

    ResourceLocation getUid();
}
