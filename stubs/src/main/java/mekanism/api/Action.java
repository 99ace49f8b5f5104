// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.api;

/** Whether a transfer really happens or is only tried. */
public enum Action {
    EXECUTE,
    SIMULATE;

    public boolean execute() {
        return this == EXECUTE;
    }

    public boolean simulate() {
        return this == SIMULATE;
    }
}
