// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;

/** What the player looks at, with the data the server sent for it. */
public interface Accessor<T> {
    CompoundTag getServerData();
}
