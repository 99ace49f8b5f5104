/*
 * Implementers return their IUpgradeInventory through gt$getImportUpgrades, the interface's only
 * member.
 */
package net.briroza.skina.goldentweaks.compat.appflux;

import appeng.api.upgrades.IUpgradeInventory;

/** Exposes a host's import upgrade inventory. */
public interface IGTImportUpgradeHost {
    IUpgradeInventory gt$getImportUpgrades();
}
