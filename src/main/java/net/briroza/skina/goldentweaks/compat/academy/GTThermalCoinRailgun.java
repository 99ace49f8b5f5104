/*
 * Spawns an Academy coin entity when a player right-clicks a Thermal coin on the server, the same
 * way Academy flips its own coins. It cancels the item use and refuses while the player already
 * has a coin in the air. It tags the coin with the Thermal item id and uses up one item outside
 * creative mode.
 */
package net.briroza.skina.goldentweaks.compat.academy;

import com.mohistmc.academy.world.AcademyEntities;
import com.mohistmc.academy.world.AcademySounds;
import com.mohistmc.academy.world.entity.CoinEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** Lets Thermal's coins be thrown like Academy coins. */
public final class GTThermalCoinRailgun {

    @SubscribeEvent
    public static void onRightClickItem(final PlayerInteractEvent.RightClickItem event) {
        // Only the server side spawns a coin; on the client the event passes through uncancelled.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        final ItemStack stack = event.getItemStack();
        if (!GTThermalRailgunCoins.isThermalCoin(stack)) {
            return;
        }

        final var player = event.getEntity();
        // Cancelled before the in-air check, so the item's own use is blocked even when no coin is
        // thrown.
        event.setCanceled(true);
        if (CoinEntity.hasPlayerCoinInAir(player)) {
            return;
        }

        final CoinEntity coin = new CoinEntity(AcademyEntities.COIN_ENTITY.get(), level);
        coin.setPos(player.getX(), player.getY(), player.getZ());
        coin.setThrower(player);
        ((GTCoinVariant) coin).gt$setCoinVariant(GTThermalRailgunCoins.variantOf(stack));
        // Straight up, at the player's vertical speed plus 0.92.
        coin.setDeltaMovement(0, player.getDeltaMovement().y + 0.92, 0);
        coin.setYRot(level.random.nextFloat() * 360);
        coin.setXRot(level.random.nextFloat() * 360);
        if (level.addFreshEntity(coin) && coin.isAlive()) {
            player.playSound(AcademySounds.ENTITY_FLIPCOIN.value(), 0.5f, 1);
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            player.swing(event.getHand());
        } else {
            // If spawning fails, the coin is discarded and no item is used.
            coin.discard();
        }
    }

    private GTThermalCoinRailgun() {
    }
}
