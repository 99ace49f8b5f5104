// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.config;

public enum Actionable {
    MODULATE, SIMULATE
}
