// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.storage;

import appeng.api.config.Actionable;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;

public interface MEStorage {
    /** Stores up to amount of what; returns how much was (or, simulated, would be) stored. */
    long insert(AEKey what, long amount, Actionable mode, IActionSource source);
}
