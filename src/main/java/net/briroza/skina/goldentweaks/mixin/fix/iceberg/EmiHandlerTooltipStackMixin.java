package net.briroza.skina.goldentweaks.mixin.fix.iceberg;

import dev.emi.emi.api.EmiApi;
import dev.emi.emi.api.render.EmiTooltipMetadata;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces Iceberg's EMIHandler.getTooltipStack(): the stack comes from the
 * tooltip's EMI metadata, or, on an EMI screen, from EMI's hovered stack.
 */
@Mixin(targets = "com.anthonyhilyard.iceberg.compat.EMIHandler", remap = false)
public class EmiHandlerTooltipStackMixin {

    /**
     * Always cancels, so Iceberg's own getTooltipStack never runs; EMPTY is returned when neither
     * source yields an item.
     */
    @Inject(method = "getTooltipStack", at = @At("HEAD"), cancellable = true)
    private static void goldentweaks$useOwnTooltipStack(List<ClientTooltipComponent> components, CallbackInfoReturnable<ItemStack> cir) {
        ItemStack stack = ItemStack.EMPTY;
        // Stack attached to the tooltip components by EMI.
        EmiIngredient metadataStack = EmiTooltipMetadata.of(components).getStack();
        // Non-EmiStack ingredients, such as tag ingredients, leave the stack empty.
        if (metadataStack instanceof EmiStack emiStack) {
            stack = emiStack.getItemStack();
        }
        // Fallback: EMI's hovered stack, only while an EMI screen is open.
        Screen screen = Minecraft.getInstance().screen;
        // Screen check matches by package prefix, so any screen class under dev.emi.emi qualifies.
        if (stack.isEmpty() && screen != null && screen.getClass().getName().startsWith("dev.emi.emi")) {
            // Passing true to getHoveredStack follows EMI's API; only EmiStack results are used.
            EmiIngredient hoveredStack = EmiApi.getHoveredStack(true).getStack();
            if (hoveredStack instanceof EmiStack hoveredEmiStack) {
                stack = hoveredEmiStack.getItemStack();
            }
        }
        cir.setReturnValue(stack);
    }
}
