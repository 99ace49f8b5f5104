// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.application.order;

import java.util.List;
import java.util.function.DoubleSupplier;
import java.util.function.ToDoubleFunction;

public final class WeightedSelector {
    private WeightedSelector() {
    }

    /** One entry, each with a chance in proportion to its positive weight; null when no weight is positive. */
    public static <T> T select(List<T> entries, ToDoubleFunction<T> weight, DoubleSupplier random) {
        double total = 0;
        for (T entry : entries) {
            total += Math.max(0, weight.applyAsDouble(entry));
        }
        if (total <= 0) {
            return null;
        }
        double roll = random.getAsDouble() * total;
        for (T entry : entries) {
            roll -= Math.max(0, weight.applyAsDouble(entry));
            if (roll < 0) {
                return entry;
            }
        }
        return entries.getLast();
    }
}
