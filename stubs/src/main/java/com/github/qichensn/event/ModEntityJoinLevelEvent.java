// Stand-in for Touhou Lost Maid, written from the mod's callers.
package com.github.qichensn.event;

import com.github.qichensn.data.LostMaidData;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public final class ModEntityJoinLevelEvent {
    private ModEntityJoinLevelEvent() {
    }

    /** A maid joining a level is marked lost. */
    public static void markLostMaid(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof EntityMaid maid) {
            maid.setData(LostMaidData.IS_LOST_MAID, true);
        }
    }
}
