// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.api.aspects;

import net.minecraft.core.Direction;

/** A block essentia tubes connect to. */
public interface IEssentiaTransport {
    boolean isConnectable(Direction side);

    boolean canInputFrom(Direction side);

    boolean canOutputTo(Direction side);

    /** Takes up to the amount of the aspect; returns how much was taken. */
    int takeEssentia(Aspect aspect, int amount, Direction side);

    /** Adds up to the amount of the aspect; returns how much was added. */
    int addEssentia(Aspect aspect, int amount, Direction side);

    Aspect getEssentiaType(Direction side);

    int getEssentiaAmount(Direction side);
}
