package net.briroza.skina.goldentweaks.mixin.fix.thaumicbases;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import tb.common.block.SweedCropBlock;

/**
 * Tweak: Permitir Sweed Crop en la tierra convencional de agricultura.
 *
 * <p>{@code isSweedSoil} acepta además minecraft:farmland y farmersdelight:rich_soil_farmland; el
 * resto de bloques sigue la comprobación original.
 */
@Mixin(value = SweedCropBlock.class, remap = false)
public abstract class SweedCropSoilMixin {

  @Inject(method = "isSweedSoil", at = @At("HEAD"), cancellable = true)
  private static void goldentweaks$allowFarmland(BlockState state, CallbackInfoReturnable<Boolean> cir) {
    if (state.is(Blocks.FARMLAND) || isRichSoilFarmland(state)) {
      cir.setReturnValue(true);
    }
  }

  private static boolean isRichSoilFarmland(BlockState state) {
    return BuiltInRegistries.BLOCK
        .getKey(state.getBlock())
        .toString()
        .equals("farmersdelight:rich_soil_farmland");
  }
}
