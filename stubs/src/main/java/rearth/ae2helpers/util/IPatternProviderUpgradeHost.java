// Stand-in for ae2helpers (rearth.ae2helpers), written from the mod's callers.
package rearth.ae2helpers.util;

import appeng.api.upgrades.IUpgradeInventory;

public interface IPatternProviderUpgradeHost {
    IUpgradeInventory ae2helpers$getUpgradeInventory();
}
