/*
 * Sends a dying mob's dropped stacks straight into the inventory of the player who last hurt it,
 * when that player's equipment has the Inventory Insertion enchantment. The check runs at the
 * start of Entity.spawnAtLocation for every entity, and any failed condition returns early so the
 * item entity spawns normally. When all conditions hold, ItemPickupUtil.collect gets the stack
 * with the mob's level and position, and the spawn is cancelled.
 */
package net.briroza.skina.goldentweaks.mixin.feature.spectrum;

import de.dafuqs.spectrum.helpers.SpectrumEnchantmentHelper;
import de.dafuqs.spectrum.registries.SpectrumEnchantmentKeys;

import net.briroza.skina.goldentweaks.util.ItemPickupUtil;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Re-implements Spectrum's Inventory Insertion enchantment for <em>mob</em> drops.
 *
 * The block-break half is disabled via {@link SpectrumInsertionTagMixin}; this
 * handles drops of a dying mob whose last attacker is a player with Inventory
 * Insertion on their equipment.
 *
 * We hook {@code spawnAtLocation(ItemStack)}, through which the drops pass, and
 * put the stack into the player's inventory instead of spawning an item entity.
 */
@Mixin(value = Entity.class, priority = 500)
public class SpectrumInventoryInsertionEntityMixin {

    @Inject(method = "spawnAtLocation(Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/entity/item/ItemEntity;",
            at = @At("HEAD"), cancellable = true)
    private void gt$collectIntoInventory(ItemStack stack, CallbackInfoReturnable<ItemEntity> cir) {
        Entity self = (Entity) (Object) this;
        if (!(self instanceof LivingEntity living)) return;
        // Only when the mob is dying (the death loot-drop window).
        if (!living.isDeadOrDying()) return;
        // Drops are only redirected on the server side; on the client the method runs unchanged.
        if (living.level().isClientSide()) return;

        // Only a Player as last attacker qualifies; a mob killed by another mob, or with no
        // recorded attacker, drops as usual.
        if (!(living.getLastHurtByMob() instanceof Player player)) return;

        // Requires the enchantment on the player's equipment.
        int level = SpectrumEnchantmentHelper.getEquipmentLevel(player.level().registryAccess(),
                SpectrumEnchantmentKeys.INVENTORY_INSERTION, player);
        if (level <= 0) return;

        ItemPickupUtil.collect(player, stack, living.level(), living.position());
        // Callers of spawnAtLocation receive null here rather than an item entity.
        cir.setReturnValue(null); // swallow the item; no item entity is spawned
        cir.cancel();
    }
}
