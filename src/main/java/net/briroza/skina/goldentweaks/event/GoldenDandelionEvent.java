/*
 * Handles right-clicks on entities while a Golden Dandelion is held. It toggles the frozen-age
 * flag the mob exposes through GTFrozenAge, plays a sound, messages the player and uses up one
 * dandelion outside creative mode.
 */
package net.briroza.skina.goldentweaks.event;

import net.briroza.skina.goldentweaks.content.GoldenDandelion;
import net.briroza.skina.goldentweaks.util.GTFrozenAge;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Right-clicking a baby mob with a Golden Dandelion toggles whether its age is frozen.
 * The interaction is cancelled and handled server-side; any other target only gets
 * a "not a baby" message.
 */
@EventBusSubscriber(modid = "goldentweaks")
public final class GoldenDandelionEvent {
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!event.getItemStack().is(GoldenDandelion.ITEM.get())) {
            return;
        }
        // The event is cancelled on both sides and for every target, so the item's normal entity
        // interaction never runs. sidedSuccess reports success on the client so the hand swings,
        // while only the server changes any state.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(event.getLevel().isClientSide()));
        if (event.getLevel().isClientSide()) {
            return;
        }

        Player player = event.getEntity();
        if (!(event.getTarget() instanceof AgeableMob mob) || !mob.isBaby()) {
            player.sendSystemMessage(Component.translatable("message.goldentweaks.golden_dandelion.not_baby")
                    .withStyle(ChatFormatting.RED));
            return;
        }

        // Every AgeableMob must implement GTFrozenAge at this point, or this cast throws
        // ClassCastException.
        GTFrozenAge frozen = (GTFrozenAge) mob;
        boolean nowFrozen = !frozen.gt$isAgeFrozen();
        frozen.gt$setAgeFrozen(nowFrozen);
        // Thawing resets the baby to the start of its growth.
        if (!nowFrozen) {
            // A negative age marks a baby, and -24000 ticks is twenty minutes at twenty ticks a
            // second before it grows up.
            mob.setAge(-24000);
        }
        mob.playSound(SoundEvents.GENERIC_EAT, 1.0F, 1.0F);
        player.sendSystemMessage(Component.translatable(
                        "message.goldentweaks.golden_dandelion." + (nowFrozen ? "frozen" : "unfrozen"))
                .withStyle(nowFrozen ? ChatFormatting.YELLOW : ChatFormatting.GREEN));

        // Players with instabuild keep the item. A rejected target never reaches this line,
        // because that path returned earlier, so nothing is consumed then.
        if (!player.getAbilities().instabuild) {
            event.getItemStack().shrink(1);
        }
    }
}
