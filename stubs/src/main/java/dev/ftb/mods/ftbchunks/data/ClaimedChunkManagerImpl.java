// Stand-in for FTB Chunks (dev.ftb.mods.ftbchunks), written from the mod's callers.
package dev.ftb.mods.ftbchunks.data;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import dev.ftb.mods.ftbchunks.api.Protection;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;

/** The claimed chunks of the running server; made when the server starts. */
public class ClaimedChunkManagerImpl {
    private static ClaimedChunkManagerImpl instance;

    /** Chunk (x, z packed) to the members of the team that claimed it. */
    private final Map<Long, Set<ServerPlayer>> claims = new HashMap<>();

    public ClaimedChunkManagerImpl() {
        instance = this;
    }

    /** The manager, or null while no server runs. */
    public static ClaimedChunkManagerImpl getInstance() {
        return instance;
    }

    /** Claims the chunk holding the position for a team of the given members. */
    public void claim(BlockPos pos, Collection<ServerPlayer> members) {
        claims.put(chunk(pos), Set.copyOf(members));
    }

    /** Whether the protection keeps the player from acting at the position: a claimed chunk of a team he is not in. */
    public boolean shouldPreventInteraction(ServerPlayer player, InteractionHand hand, BlockPos pos, Protection protection, Entity entity) {
        Set<ServerPlayer> members = claims.get(chunk(pos));
        return members != null && !members.contains(player);
    }

    private static long chunk(BlockPos pos) {
        return (long) (pos.getX() >> 4) << 32 | (pos.getZ() >> 4) & 0xFFFFFFFFL;
    }
}
