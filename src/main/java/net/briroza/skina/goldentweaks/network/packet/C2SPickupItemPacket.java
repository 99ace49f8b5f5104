/*
 * The client's pickup request: the ids of the item entities and experience orbs it targeted. The
 * server checks each against the sender's own PickupSettings (pickup on, standing or sneaking
 * allowed, within reach of the eyes, pickup delay, a free slot, orbs allowed) and gives the items
 * through ItemPickupUtil and the orbs' points, each orb merged into one counted, to the player.
 */
package net.briroza.skina.goldentweaks.network.packet;

import java.util.List;

import net.briroza.skina.goldentweaks.mixin.feature.vanilla.accessor.ExperienceOrbAccessor;
import net.briroza.skina.goldentweaks.mixin.feature.vanilla.accessor.ItemEntityAccessor;
import net.briroza.skina.goldentweaks.network.PickupSettings;
import net.briroza.skina.goldentweaks.network.PickupSettingsManager;
import net.briroza.skina.goldentweaks.util.ItemPickupUtil;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record C2SPickupItemPacket(List<Integer> entityIds) implements CustomPacketPayload {
    public static final Type<C2SPickupItemPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("goldentweaks", "pickup_item"));

    /** The pickup delay the game gives an item that may never be picked up, one above PICKUP_DELAY_LIMIT. */
    private static final int INFINITE_PICKUP_DELAY = PickupSettings.PICKUP_DELAY_LIMIT + 1;

    public static final StreamCodec<FriendlyByteBuf, C2SPickupItemPacket> STREAM_CODEC = StreamCodec.of(
            (buf, pkt) -> buf.writeCollection(pkt.entityIds(), ByteBufCodecs.VAR_INT),
            buf -> new C2SPickupItemPacket(buf.readList(ByteBufCodecs.VAR_INT))
    );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(C2SPickupItemPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            // The sender's own settings, DEFAULT (pickup off) until its client sent them.
            PickupSettings settings = PickupSettingsManager.get(player.getUUID());
            if (!settings.enablePickup()) return;
            if (player.isShiftKeyDown() ? !settings.allowSneakPickup() : !settings.allowStandingPickup()) return;
            Vec3 eye = player.getEyePosition(1.0F);
            double reachSqr = settings.maxReach() * settings.maxReach();
            for (int id : pkt.entityIds()) {
                Entity entity = player.level().getEntity(id);
                if (entity == null || entity.isRemoved() || entity.position().distanceToSqr(eye) > reachSqr) continue;
                if (entity instanceof ItemEntity item && mayTake(player, item, settings)) {
                    ItemPickupUtil.pickup(player, item);
                } else if (entity instanceof ExperienceOrb orb && settings.allowExperienceOrbPickup()) {
                    player.giveExperiencePoints(orb.getValue() * ((ExperienceOrbAccessor) orb).goldentweaks$getCount());
                    orb.discard();
                }
            }
        });
    }

    /**
     * An item with an infinite delay only when that is allowed, otherwise one whose delay is at
     * most the threshold; and only while the inventory has a free slot, unless a full inventory
     * may still try.
     */
    private static boolean mayTake(ServerPlayer player, ItemEntity item, PickupSettings settings) {
        int delay = ((ItemEntityAccessor) item).goldentweaks$getPickupDelay();
        if (delay >= INFINITE_PICKUP_DELAY ? !settings.allowInfiniteDelay() : delay > settings.pickupDelayThreshold()) return false;
        return settings.allowFullInventoryPickup() || player.getInventory().getFreeSlot() >= 0;
    }
}
