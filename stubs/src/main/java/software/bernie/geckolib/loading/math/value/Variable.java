// Stand-in for GeckoLib, written from the mod's callers.
package software.bernie.geckolib.loading.math.value;

import software.bernie.geckolib.loading.math.MathValue;

/** A named query value; the stand-in reads none, so it is 0. */
public record Variable(String name) implements MathValue {
    @Override
    public double get() {
        return 0;
    }
}
