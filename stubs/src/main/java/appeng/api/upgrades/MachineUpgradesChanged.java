// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.upgrades;

@FunctionalInterface
public interface MachineUpgradesChanged {
    void onUpgradesChanged();
}
