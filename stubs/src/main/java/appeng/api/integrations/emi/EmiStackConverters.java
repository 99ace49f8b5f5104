// Stand-in for Applied Energistics 2 (appeng), written from the mod's callers.
package appeng.api.integrations.emi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The converters between AE2 keys and EMI stacks that addons register. */
public final class EmiStackConverters {
    private static final List<EmiStackConverter> CONVERTERS = new CopyOnWriteArrayList<>();

    private EmiStackConverters() {
    }

    public static synchronized void register(EmiStackConverter converter) {
        CONVERTERS.add(converter);
    }

    public static List<EmiStackConverter> getConverters() {
        return List.copyOf(CONVERTERS);
    }
}
