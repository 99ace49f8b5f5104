package net.briroza.skina.goldentweaks.compat.createoreexcavation;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * A duck interface for ore-excavation machines that stores which player owns the machine, used
 * to count the distinct players sharing a vein chunk. Stored as a raw {@link UUID}, not an
 * {@code Optional}.
 */
public interface IGTOreVeinOwner {

    /** The owning player's UUID, or {@code null} if it was not recorded. */
    @Nullable UUID gt$getVeinOwner();

    /** Record which player owns this machine. Passing {@code null} clears it. */
    void gt$setVeinOwner(@Nullable UUID owner);
}
