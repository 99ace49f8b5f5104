// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.config.value;

public class CachedIntValue {
    private int value;

    public CachedIntValue(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        this.value = value;
    }
}
