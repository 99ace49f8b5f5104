/*
 * Holds one player's item-pickup and Lootr looting options as an immutable record, carried over
 * the network by STREAM_CODEC and bounded by clamped() when PickupSettingsManager stores it.
 * encode and decode handle the thirteen fields in one fixed order: booleans as single bytes, reach
 * as a double and the three integers as VarInts.
 */
package net.briroza.skina.goldentweaks.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;

public record PickupSettings(
        boolean enablePickup,
        boolean allowStandingPickup,
        boolean allowSneakPickup,
        boolean allowFullInventoryPickup,
        double maxReach,
        boolean allowInfiniteDelay,
        int pickupDelayThreshold,
        boolean allowExperienceOrbPickup,
        boolean lootrQuickLoot,
        boolean lootrPlayOpenAnimation,
        boolean lootrShowFlyingItems,
        int lootrPickupGroups,
        int lootrHoldPickupInterval
) {
    /**
     * These are the upper bounds applied by clamped(); the lower bounds are set there: reach at
     * least 1.0, delay and groups at least 0, interval at least 1.
     */
    public static final double MAX_REACH_LIMIT = 256.0D;
    public static final int PICKUP_DELAY_LIMIT = 32766;
    public static final int LOOTR_GROUPS_LIMIT = 64;
    public static final int LOOTR_INTERVAL_LIMIT = 1200;

    /**
     * Returned for players with no stored settings: pickup off, reach 5.0, delay threshold at its
     * 32766 limit, zero Lootr groups and an interval of 5, all within the clamp ranges.
     */
    public static final PickupSettings DEFAULT =
            new PickupSettings(false, true, false, false, 5.0D,
                    false, PICKUP_DELAY_LIMIT, true,
                    false, true, true, 0, 5);

    public static final StreamCodec<FriendlyByteBuf, PickupSettings> STREAM_CODEC =
            StreamCodec.of(PickupSettings::encode, PickupSettings::decode);

    /**
     * The buffer carries no field tags, so this order must match decode exactly; reordering or
     * adding a field on one side misreads every field after it.
     */
    private static void encode(FriendlyByteBuf buf, PickupSettings s) {
        buf.writeBoolean(s.enablePickup);
        buf.writeBoolean(s.allowStandingPickup);
        buf.writeBoolean(s.allowSneakPickup);
        buf.writeBoolean(s.allowFullInventoryPickup);
        buf.writeDouble(s.maxReach);
        buf.writeBoolean(s.allowInfiniteDelay);
        buf.writeVarInt(s.pickupDelayThreshold);
        buf.writeBoolean(s.allowExperienceOrbPickup);
        buf.writeBoolean(s.lootrQuickLoot);
        buf.writeBoolean(s.lootrPlayOpenAnimation);
        buf.writeBoolean(s.lootrShowFlyingItems);
        buf.writeVarInt(s.lootrPickupGroups);
        buf.writeVarInt(s.lootrHoldPickupInterval);
    }

    /**
     * Java evaluates constructor arguments left to right, so each read lines up with the encode
     * call at the same position.
     */
    private static PickupSettings decode(FriendlyByteBuf buf) {
        return new PickupSettings(
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readDouble(),
                buf.readBoolean(),
                buf.readVarInt(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readVarInt(),
                buf.readVarInt());
    }

    /**
     * Returns a copy with the four numeric fields forced into range and the booleans unchanged;
     * for example, maxReach 500.0 becomes 256.0, pickupDelayThreshold -3 becomes 0 and
     * lootrHoldPickupInterval 0 becomes 1.
     */
    public PickupSettings clamped() {
        return new PickupSettings(
                enablePickup,
                allowStandingPickup,
                allowSneakPickup,
                allowFullInventoryPickup,
                Mth.clamp(maxReach, 1.0D, MAX_REACH_LIMIT),
                allowInfiniteDelay,
                Mth.clamp(pickupDelayThreshold, 0, PICKUP_DELAY_LIMIT),
                allowExperienceOrbPickup,
                lootrQuickLoot,
                lootrPlayOpenAnimation,
                lootrShowFlyingItems,
                Mth.clamp(lootrPickupGroups, 0, LOOTR_GROUPS_LIMIT),
                Mth.clamp(lootrHoldPickupInterval, 1, LOOTR_INTERVAL_LIMIT));
    }
}
