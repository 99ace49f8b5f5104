/*
 * Hides the voltage-tier tooltip line for the nuclear reactor block while the config marks the
 * reactor output as adjusted. The hook sits on the shared entity-block base class, so every block
 * built on that class passes through it. The instanceof test limits the change to the reactor, and
 * all other blocks, along with the reactor when the option is off, keep the original tooltip.
 */
package net.briroza.skina.goldentweaks.mixin.balance.mioicif;

import com.miophas.singularity_iteration.common.block.generator.mio_icif_Block_Nuclear_Reactor_Generator;
import com.miophas.singularity_iteration.common.block.mio_icif_entity_block;

import java.util.List;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = mio_icif_entity_block.class, remap = false)
public abstract class MioIcifNuclearReactorTooltipMixin {
    @Inject(method = "addVoltageTierTooltip", at = @At("HEAD"), cancellable = true)
    private void gt$hideReactorVoltageTier(ItemStack stack, List<Component> tooltip, CallbackInfo ci) {
        if (GoldenTweaksCommonConfig.isMioIcifReactorOutputAdjusted()
                && (Object) this instanceof mio_icif_Block_Nuclear_Reactor_Generator) {
            ci.cancel();
        }
    }
}
