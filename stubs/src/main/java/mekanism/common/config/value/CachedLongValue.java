// Stand-in for Mekanism (mekanism), written from the mod's callers.
package mekanism.common.config.value;

public class CachedLongValue {
    private long value;

    public CachedLongValue(long value) {
        this.value = value;
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }
}
