/*
 * Cancels the basket's putOn and takeOut calls at their start whenever the block entity belongs to
 * a client-side level, so inventory changes only go through where the level is not client-side.
 */
package net.briroza.skina.goldentweaks.mixin.fix.kaleidoscope;

import com.github.ysbbbbbb.kaleidoscopecookery.blockentity.decoration.FruitBasketBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// Basket inventory changes are only allowed to run on the server side.
@Mixin(FruitBasketBlockEntity.class)
public abstract class FruitBasketBlockEntityMixin extends BlockEntity {
    /**
     * The constructor exists only because the mixin extends BlockEntity, whose constructor takes
     * these three arguments.
     */
    protected FruitBasketBlockEntityMixin(BlockEntityType<?> blockEntityType, @NotNull BlockPos blockPos,
                                          @NotNull BlockState state) {
        super(blockEntityType, blockPos, state);
    }

    @Inject(method = { "putOn", "takeOut" }, at = @At("HEAD"), cancellable = true, remap = false)
    private void gt$onlyMutateInventoryOnServer(CallbackInfo ci) {
        // With no level set yet, the check fails and the original method runs unchanged.
        if (this.level != null && this.level.isClientSide) {
            ci.cancel();
        }
    }
}
