// Stand-in for GeckoLib, written from the mod's callers.
package software.bernie.geckolib.loading.math.value;

import software.bernie.geckolib.loading.math.MathValue;

public record Constant(double value) implements MathValue {
    @Override
    public double get() {
        return value;
    }
}
