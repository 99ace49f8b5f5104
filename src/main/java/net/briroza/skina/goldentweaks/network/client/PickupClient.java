/*
 * The client half of item pickup. It sends the client config's pickup section to the server as
 * PickupSettings when the player logs in and when the client config loads or reloads. When the use
 * key is pressed, it looks for the item entities (and experience orbs) along the player's line of
 * sight and asks the server to pick them up; the use action is then cancelled if blockUse is on.
 * While the key stays down it asks again every continuousPickupInterval ticks.
 */
package net.briroza.skina.goldentweaks.network.client;

import java.util.Comparator;
import java.util.List;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.briroza.skina.goldentweaks.network.PickupSettings;
import net.briroza.skina.goldentweaks.network.packet.C2SPickupItemPacket;
import net.briroza.skina.goldentweaks.network.packet.C2SUpdatePickupSettingsPacket;
import net.briroza.skina.goldentweaks.util.GTState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public final class PickupClient {
    private static int ticks;
    private static int lastPickupTick;
    /** True from a use press that picked something up until the use key is released. */
    private static boolean holding;

    private PickupClient() {
    }

    @SubscribeEvent
    public static void onLoggingIn(ClientPlayerNetworkEvent.LoggingIn event) {
        sendSettings();
    }

    @SubscribeEvent
    public static void onConfigLoading(ModConfigEvent.Loading event) {
        if (event.getConfig().getSpec() == GoldenTweaksClientConfig.SPEC) sendSettings();
    }

    @SubscribeEvent
    public static void onConfigReloading(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == GoldenTweaksClientConfig.SPEC) sendSettings();
    }

    /** Only while connected: the server keeps the settings until the player logs out. */
    private static void sendSettings() {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null || !GTState.isReady()) return;
        PacketDistributor.sendToServer(new C2SUpdatePickupSettingsPacket(settings()));
    }

    /** The pickup section as the server reads it; maxReach is the farthest the client may ask for, extended reach included. */
    static PickupSettings settings() {
        return new PickupSettings(
                GoldenTweaksClientConfig.ENABLE_PICKUP.get(),
                GoldenTweaksClientConfig.ALLOW_STANDING_PICKUP.get(),
                GoldenTweaksClientConfig.ALLOW_SNEAK_PICKUP.get(),
                GoldenTweaksClientConfig.ALLOW_FULL_INVENTORY_PICKUP.get(),
                GoldenTweaksClientConfig.BASE_PICKUP_REACH.get() + GoldenTweaksClientConfig.EXTENDED_REACH_BONUS.get(),
                GoldenTweaksClientConfig.ALLOW_INFINITE_DELAY.get(),
                GoldenTweaksClientConfig.PICKUP_DELAY_THRESHOLD.get(),
                GoldenTweaksClientConfig.ALLOW_EXPERIENCE_ORB_PICKUP.get(),
                GoldenTweaksClientConfig.LOOTR_QUICK_LOOT.get(),
                GoldenTweaksClientConfig.LOOTR_PLAY_OPEN_ANIMATION.get(),
                GoldenTweaksClientConfig.LOOTR_SHOW_FLYING_ITEMS.get(),
                GoldenTweaksClientConfig.LOOTR_PICKUP_GROUPS.get(),
                GoldenTweaksClientConfig.LOOTR_HOLD_PICKUP_INTERVAL.get());
    }

    @SubscribeEvent
    public static void onUse(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isUseItem() || !pickup()) return;
        holding = true;
        if (GoldenTweaksClientConfig.BLOCK_USE.get()) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onTick(ClientTickEvent.Post event) {
        ticks++;
        if (!holding) return;
        Minecraft mc = Minecraft.getInstance();
        holding = GoldenTweaksClientConfig.ALLOW_CONTINUOUS_PICKUP.get() && mc.options.keyUse.isDown();
        if (holding && ticks - lastPickupTick >= GoldenTweaksClientConfig.CONTINUOUS_PICKUP_INTERVAL.get()) pickup();
    }

    /** Sends a pickup request for what the player looks at; false when pickup is off or nothing is targeted. */
    private static boolean pickup() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null || !GTState.isReady() || !GoldenTweaksClientConfig.ENABLE_PICKUP.get()) return false;
        if (player.isShiftKeyDown() ? !GoldenTweaksClientConfig.ALLOW_SNEAK_PICKUP.get() : !GoldenTweaksClientConfig.ALLOW_STANDING_PICKUP.get()) {
            return false;
        }
        List<Integer> targets = targets(player);
        if (targets.isEmpty()) return false;
        lastPickupTick = ticks;
        PacketDistributor.sendToServer(new C2SPickupItemPacket(targets));
        return true;
    }

    /**
     * The nearest maxTargets items (and orbs, if allowed) within reach whose box, widened by
     * traceBias, the line of sight passes through; the search box around the line is widened by
     * searchBoxInflate. Extended reach applies in creative mode. Unless allowThroughWalls is on,
     * an item with a block between it and the eyes is left.
     */
    private static List<Integer> targets(LocalPlayer player) {
        double reach = GoldenTweaksClientConfig.BASE_PICKUP_REACH.get()
                + (player.isCreative() ? GoldenTweaksClientConfig.EXTENDED_REACH_BONUS.get() : 0.0D);
        Vec3 eye = player.getEyePosition(1.0F);
        Vec3 end = eye.add(player.getLookAngle().scale(reach));
        double bias = GoldenTweaksClientConfig.TRACE_BIAS.get();
        boolean orbs = GoldenTweaksClientConfig.ALLOW_EXPERIENCE_ORB_PICKUP.get();
        boolean throughWalls = GoldenTweaksClientConfig.ALLOW_THROUGH_WALLS.get();
        return player.level().getEntitiesOfClass(Entity.class,
                        new AABB(eye, end).inflate(GoldenTweaksClientConfig.SEARCH_BOX_INFLATE.get())).stream()
                .filter(entity -> entity instanceof ItemEntity || orbs && entity instanceof ExperienceOrb)
                .filter(entity -> entity.position().distanceToSqr(eye) <= reach * reach)
                .filter(entity -> entity.getBoundingBox().inflate(bias).clip(eye, end).isPresent())
                .filter(entity -> throughWalls || player.level().clip(new ClipContext(eye, entity.getBoundingBox().getCenter(),
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player)).getType() == HitResult.Type.MISS)
                .sorted(Comparator.comparingDouble(entity -> entity.position().distanceToSqr(eye)))
                .limit(GoldenTweaksClientConfig.MAX_TARGETS.get())
                .map(Entity::getId)
                .toList();
    }
}
