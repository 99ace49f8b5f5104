// Stand-in for DangoMusic, written from the mod's callers.
package me.sorihiko.dango.module.values;

public class FloatValue {
    private float value;

    public FloatValue(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
