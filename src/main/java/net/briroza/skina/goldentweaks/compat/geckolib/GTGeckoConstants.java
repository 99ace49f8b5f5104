/*
 * Deduplicates GeckoLib constant value objects: the class is matched by name and its value is read
 * reflectively, so no compile-time reference to GeckoLib is needed, and each matching instance is
 * swapped for one shared copy.
 */
package net.briroza.skina.goldentweaks.compat.geckolib;

import com.google.common.collect.Interner;
import com.google.common.collect.Interners;

/** Shares equal GeckoLib constants through a weak interner. */
public final class GTGeckoConstants {
    /**
     * A weak interner lets a shared instance be collected once no caller holds it, so the table
     * does not keep every constant alive.
     */
    private static final Interner<Object> CONSTANTS = Interners.newWeakInterner();

    private GTGeckoConstants() {}

    /** Equal non-NaN constants collapse to one shared instance; anything else is returned unchanged. */
    public static Object share(Object value) {
        if (value == null || !value.getClass().getName().equals("software.bernie.geckolib.loading.math.value.Constant")) {
            return value;
        }
        try {
            double constant = (double) value.getClass().getMethod("value").invoke(value);
            // NaN constants are always returned as they are and never reach the interner.
            return Double.isNaN(constant) ? value : CONSTANTS.intern(value);
        } catch (ReflectiveOperationException ignored) {
            return value;
        }
    }
}
