// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.geckolib3.core.molang.value;

public class DoubleValue implements IValue {
    public static final DoubleValue ZERO = new DoubleValue(0);
    public static final DoubleValue ONE = new DoubleValue(1);

    private final double value;

    public DoubleValue(double value) {
        this.value = value;
    }

    @Override
    public double get() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DoubleValue that && Double.compare(value, that.value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }
}
