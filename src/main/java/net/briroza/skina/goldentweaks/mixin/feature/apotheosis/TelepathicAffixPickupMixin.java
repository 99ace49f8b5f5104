/*
 * Sends drops from Apotheosis's telepathic affix straight to the player: both injections run at
 * the head of Apotheosis's drops handlers, cancel them when a telepathic player is found and pass
 * each drop entity to ItemPickupUtil.pickup. For mob kills the player is the owner of an arrow
 * that carries the affix itself, or a direct attacker whose main-hand item carries it. Block drops
 * check the breaker's main-hand item. When no telepathy applies, the original handler runs
 * unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.feature.apotheosis;

import dev.shadowsoffire.apotheosis.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.affix.effect.TelepathicAffix;

import net.briroza.skina.goldentweaks.util.ItemPickupUtil;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = TelepathicAffix.class, remap = false)
public class TelepathicAffixPickupMixin {

    @Inject(method = "drops(Lnet/neoforged/neoforge/event/entity/living/LivingDropsEvent;)V",
            at = @At("HEAD"), cancellable = true, remap = false)
    private static void gt$collectLivingDrops(LivingDropsEvent event, CallbackInfo ci) {
        Player player = gt$telepathicPlayer(event.getSource());
        if (player == null) return;
        // The original handler is skipped, so only this pickup handles the drops; unlike the block
        // case, the event's drop list is not pruned here.
        ci.cancel();
        for (ItemEntity item : event.getDrops())
            ItemPickupUtil.pickup(player, item);
    }

    @Inject(method = "drops(Lnet/neoforged/neoforge/event/level/BlockDropsEvent;)V",
            at = @At("HEAD"), cancellable = true, remap = false)
    private static void gt$collectBlockDrops(BlockDropsEvent event, CallbackInfo ci) {
        if (!(event.getBreaker() instanceof Player player)) return;
        if (!gt$hasTelepathy(player.getMainHandItem())) return;
        ci.cancel();
        for (ItemEntity item : event.getDrops())
            ItemPickupUtil.pickup(player, item);
        // Drop entities that were removed by the pickup leave the event.
        event.getDrops().removeIf(Entity::isRemoved);
    }

    private static Player gt$telepathicPlayer(DamageSource source) {
        Entity direct = source.getDirectEntity();
        // An arrow is judged by its own affixes, not by the shooter's held item, and an arrow with
        // no player owner yields null.
        if (direct instanceof AbstractArrow arrow) {
            if (arrow.getOwner() instanceof Player player && gt$hasTelepathy(arrow))
                return player;
        } else if (direct instanceof Player player && gt$hasTelepathy(player.getMainHandItem())) {
            return player;
        }
        // Any other direct entity, or none at all, leaves the drops to the original handler.
        return null;
    }

    private static boolean gt$hasTelepathy(ItemStack stack) {
        return AffixHelper.streamAffixes(stack).anyMatch(instance -> instance.enablesTelepathy());
    }

    private static boolean gt$hasTelepathy(AbstractArrow arrow) {
        return AffixHelper.streamAffixes(arrow).anyMatch(instance -> instance.enablesTelepathy());
    }
}
