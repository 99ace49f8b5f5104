// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.energy;

/** A solar panel's response to the sky. */
public class SolarProfile {
    public static final SolarProfile BASIC = new SolarProfile();
}
