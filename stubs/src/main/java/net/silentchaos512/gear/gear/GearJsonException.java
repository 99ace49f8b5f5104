// Stand-in for Silent Gear (net.silentchaos512.gear), written from the mod's callers.
package net.silentchaos512.gear.gear;

/** A gear data file that cannot be read. */
public class GearJsonException extends RuntimeException {
    public GearJsonException(String message) {
        super(message);
    }
}
