// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.api.contraption.storage.fluid;

/** The fluids of a tank carried on a contraption. */
public abstract class MountedFluidStorage {
}
