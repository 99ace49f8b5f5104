// Stand-in for GeckoLib, written from the mod's callers.
package software.bernie.geckolib.loading.math;

public interface MathValue {
    double get();
}
