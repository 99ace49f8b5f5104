// Stand-in for OELib (cc.sighs.oelib), written from the mod's callers.
package cc.sighs.oelib.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The data entries OELib read from data packs, per entry class. */
public final class DataManager {
    private static final Map<Class<?>, List<Object>> DATA = new HashMap<>();

    private DataManager() {
    }

    /** The live list of entries of that class; a reload fills it. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getDataList(Class<T> type) {
        return (List<T>) DATA.computeIfAbsent(type, ignored -> new ArrayList<>());
    }
}
