/*
 * Holds back the Ore Vein Atlas's per-vein message while GTVeinAtlasMessages marks a batch, so the
 * Golden Vein Finder, which prints its own list, adds many veins without one message per vein.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createoreexcavation;

import com.tom.createores.item.OreVeinAtlasItem;

import net.briroza.skina.goldentweaks.compat.createoreexcavation.GTVeinAtlasMessages;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = OreVeinAtlasItem.class, remap = false)
public abstract class OreVeinAtlasItemMessageMixin {
    @Redirect(method = "addVein", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Player;displayClientMessage(Lnet/minecraft/network/chat/Component;Z)V"))
    private void gt$holdBackInBatch(Player player, Component message, boolean overlay) {
        if (!GTVeinAtlasMessages.isBatch()) {
            player.displayClientMessage(message, overlay);
        }
    }
}
