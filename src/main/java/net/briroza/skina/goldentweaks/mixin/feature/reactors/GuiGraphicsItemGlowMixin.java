/*
 * The hook of GTItemGlowRenderer: every GUI item icon goes through GuiGraphics' private
 * renderItem, so the glow is queued at its head, at z 0 of the caller's pose, before the model is
 * drawn 150 deeper; the halo therefore lands behind the icon.
 */
package net.briroza.skina.goldentweaks.mixin.feature.reactors;

import net.briroza.skina.goldentweaks.content.reactors.client.GTItemGlowRenderer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphics.class)
public abstract class GuiGraphicsItemGlowMixin {
    @Inject(method = "renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;IIII)V",
            at = @At("HEAD"))
    private void gt$drawItemGlow(LivingEntity entity, Level level, ItemStack stack, int x, int y, int seed, int guiOffset,
            CallbackInfo ci) {
        GTItemGlowRenderer.render((GuiGraphics) (Object) this, stack, x, y);
    }
}
