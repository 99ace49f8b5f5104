// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.core.api.item;

/** An item that turns a kinetic generator. */
public interface IKineticRotor {
    /** The most kinetic power the rotor passes on. */
    int getCapacity();
}
