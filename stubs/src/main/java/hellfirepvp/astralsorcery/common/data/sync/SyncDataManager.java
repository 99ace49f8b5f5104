// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.data.sync;

import java.util.HashMap;
import java.util.Map;

/** Holds one server and one client instance of each sync data type, made when first asked for. */
public final class SyncDataManager {
    private static final SyncDataManager INSTANCE = new SyncDataManager();

    private final Map<SyncDataType<?, ?>, Object> serverData = new HashMap<>();
    private final Map<SyncDataType<?, ?>, Object> clientData = new HashMap<>();

    private SyncDataManager() {
    }

    public static SyncDataManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <S> S getData(SyncDataType<S, ?> type) {
        return (S) serverData.computeIfAbsent(type, key -> type.serverData().get());
    }

    @SuppressWarnings("unchecked")
    public <C> C getClientData(SyncDataType<?, C> type) {
        return (C) clientData.computeIfAbsent(type, key -> type.clientData().get());
    }
}
