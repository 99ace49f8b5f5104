// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.upgrades;

public interface IUpgradeableObject {
    IUpgradeInventory getUpgrades();
}
