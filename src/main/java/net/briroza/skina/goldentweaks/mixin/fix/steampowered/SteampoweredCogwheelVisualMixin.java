/*
 * Intercepts the shaft factory of Create's single-axis rotating visual. For a block in the
 * steampowered namespace whose id path ends in "cogwheel", it builds the visual from a partial
 * model named after that block. All other blocks fall through to the original factory.
 */
package net.briroza.skina.goldentweaks.mixin.fix.steampowered;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.base.SingleAxisRotatingVisual;

import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Renders Steampowered cogwheels with their own block models instead of a shaft.
 */
@Mixin(SingleAxisRotatingVisual.class)
public class SteampoweredCogwheelVisualMixin {

    @Inject(method = "shaft", at = @At("HEAD"), cancellable = true, remap = false)
    private static void gt$renderCogwheelWheel(
            final VisualizationContext context,
            final KineticBlockEntity blockEntity,
            final float partialTick,
            final CallbackInfoReturnable<SingleAxisRotatingVisual<KineticBlockEntity>> cir
    ) {
        // The block is read from the block entity's current state.
        final Block block = blockEntity.getBlockState().getBlock();
        final ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(block);
        // Example: steampowered:x_cogwheel passes, while steampowered:x_shaft or create:cogwheel
        // returns early.
        if (blockId == null
                || !"steampowered".equals(blockId.getNamespace())
                || !blockId.getPath().endsWith("cogwheel")) {
            // Returning without a value lets the original shaft method build its usual visual.
            return;
        }

        // Example: steampowered:x_cogwheel maps to the model id steampowered:block/x_cogwheel.
        final ResourceLocation modelId = ResourceLocation.fromNamespaceAndPath(
                blockId.getNamespace(),
                "block/" + blockId.getPath()
        );
        // Setting the return value cancels the original, so the visual rotates the block's own
        // model in place of a shaft.
        cir.setReturnValue(new SingleAxisRotatingVisual<>(context, blockEntity, partialTick, Models
                .partial(PartialModel.of(modelId))));
    }
}
