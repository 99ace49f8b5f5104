/*
 * Keeps Thermal's client tooltip handler from adding its augment-data lines for the mod's own
 * specialization and crystallarieum augments. The injection sits just before the handler's
 * hasAugmentData call. It cancels the rest of the handler when the hovered stack is one of six
 * listed items.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thermal;

import cofh.thermal.core.client.event.TCoreClientEvents;

import net.briroza.skina.goldentweaks.compat.thermal.GTThermalFantasyItems;
import net.briroza.skina.goldentweaks.compat.thermal.ThermalCrystallarieumAugment;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The target handler is static, so the injector is static as well; remap is false because the
 * target is not a Minecraft class.
 */
@Mixin(value = TCoreClientEvents.class, remap = false)
public abstract class ThermalAugmentTooltipMixin {

    // Injects inside handleItemTooltipEvent() right before the augment-data check and
    // cancels for GT's specialization augments, so Thermal's augment-data tooltip lines
    // are not added for them; every other augment falls through.
    @Inject(method = "handleItemTooltipEvent",
            at = @At(value = "INVOKE",
                    target = "Lcofh/core/util/helpers/AugmentDataHelper;hasAugmentData(Lnet/minecraft/world/item/ItemStack;)Z"),
            cancellable = true)
    private static void gt$skipSpecializationTooltip(ItemTooltipEvent event, CallbackInfo ci) {
        // For our own augments, skip the rest of the handler; other augments fall through untouched.
        ItemStack stack = event.getItemStack();
        if (stack.is((Item) ThermalCrystallarieumAugment.CRYSTALLARIEUM_GROWING_AUGMENT.get())
                || stack.is((Item) GTThermalFantasyItems.TRAY_DISTILLATION_EXTRACTION_AUGMENT.get())
                || stack.is((Item) GTThermalFantasyItems.OIL_DISTILLATION_AUGMENT.get())
                || stack.is((Item) GTThermalFantasyItems.AIR_DISTILLATION_AUGMENT.get())
                || stack.is((Item) GTThermalFantasyItems.RARE_METAL_CRYSTALLIZATION_AUGMENT.get())
                || stack.is((Item) GTThermalFantasyItems.LAVA_PRODUCTION_AUGMENT.get())) {
            // Cancelling returns from handleItemTooltipEvent at this point, so everything the
            // handler does after the hasAugmentData check is skipped for these items.
            ci.cancel();
        }
    }
}
