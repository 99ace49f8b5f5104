// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common.lib.types;

import hellfirepvp.astralsorcery.common.data.sync.SyncDataType;
import hellfirepvp.astralsorcery.common.data.sync.client.FocalPointClientData;
import hellfirepvp.astralsorcery.common.data.sync.server.FocalPointSyncData;

public final class SyncDataTypesAS {
    public static final SyncDataType<FocalPointSyncData, FocalPointClientData> FOCAL_POINT =
            new SyncDataType<>("focal_point", FocalPointSyncData::new, FocalPointClientData::new);

    private SyncDataTypesAS() {
    }
}
