// Stand-in for extendedae_plus (com.extendedae_plus), written from the mod's callers.
package com.extendedae_plus.compat;

import appeng.api.upgrades.IUpgradeableObject;
import appeng.helpers.patternprovider.PatternProviderLogicHost;

/** How many upgrade slots a pattern provider's screen shows. */
public final class UpgradeSlotCompat {
    private UpgradeSlotCompat() {
    }

    /** The appflux upgrade slots of the provider (a host or its logic). */
    public static int getPatternProviderAppfluxUpgradeSlots(Object host) {
        Object logic = host instanceof PatternProviderLogicHost providerHost ? providerHost.getLogic() : host;
        return logic instanceof IUpgradeableObject upgradeable ? upgradeable.getUpgrades().size() : 0;
    }

    /** The provider's own upgrade slots, without appflux: none. */
    public static int getPatternProviderLocalUpgradeSlots(Object host) {
        return 0;
    }
}
