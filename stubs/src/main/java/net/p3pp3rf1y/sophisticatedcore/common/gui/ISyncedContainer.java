// Stand-in for Sophisticated Core (net.p3pp3rf1y.sophisticatedcore), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import net.minecraft.nbt.CompoundTag;

/** A menu that takes data its client copy sends. */
public interface ISyncedContainer {
    void handlePacket(CompoundTag data);
}
