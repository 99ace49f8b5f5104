// Stand-in for Touhou Lost Maid, written from the mod's callers.
package com.github.qichensn.event;

import com.github.qichensn.data.LostMaidData;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public final class ModEntityJoinLevelEvent {
    static {
        NeoForge.EVENT_BUS.addListener(EntityJoinLevelEvent.class, ModEntityJoinLevelEvent::markLostMaid);
    }

    private ModEntityJoinLevelEvent() {
    }

    /** A maid nobody has tamed is marked lost when she joins a level. */
    public static void markLostMaid(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof EntityMaid maid && maid.getOwnerUUID() == null) {
            maid.setData(LostMaidData.IS_LOST_MAID, true);
        }
    }
}
