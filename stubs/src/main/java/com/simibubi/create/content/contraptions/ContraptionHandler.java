// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.content.contraptions;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import net.createmod.catnip.data.WorldAttached;

public class ContraptionHandler {
    /** The contraption entities loaded in each level, by entity id. */
    public static WorldAttached<Map<Integer, WeakReference<AbstractContraptionEntity>>> loadedContraptions =
            new WorldAttached<>(level -> new HashMap<>());
}
