/*
 * Hooks the start of the reactor block entity's dispatchAccident. GTEzUnclearPendingBlasts is
 * consulted only while isActive reports true. Its defer method then receives the server level and
 * the block position, and its boolean result decides whether the original accident logic is
 * skipped.
 */
package net.briroza.skina.goldentweaks.mixin.fix.ezunclear;

import com.miophas.singularity_iteration.common.blockentity.generator.mio_icif_nuclear_reactor_generator;

import net.briroza.skina.goldentweaks.compat.ezunclear.GTEzUnclearPendingBlasts;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Defers the reactor's {@code dispatchAccident} while {@link GTEzUnclearPendingBlasts}
 * is active: on a server level, the accident is cancelled when the position is
 * accepted by {@code GTEzUnclearPendingBlasts.defer}. Unaffected otherwise.
 */
@Mixin(value = mio_icif_nuclear_reactor_generator.class, remap = false)
public abstract class MioIcifReactorEzUnclearMixin {

    @Inject(method = "dispatchAccident", at = @At("HEAD"), cancellable = true)
    private void gt$deferMeltdown(CallbackInfo ci) {
        if (!GTEzUnclearPendingBlasts.isActive()) {
            return;
        }
        // The cast goes through Object because the mixin class is not declared as a subtype of the
        // target at compile time.
        mio_icif_nuclear_reactor_generator self = (mio_icif_nuclear_reactor_generator) (Object) this;
        // A client level or a null level fails this instanceof test, so the accident then runs as
        // normal.
        if (self.getLevel() instanceof ServerLevel server) {
            BlockPos pos = self.getBlockPos();
            // When defer returns false, the callback is not cancelled and the accident proceeds at
            // once.
            if (GTEzUnclearPendingBlasts.defer(server, pos)) {
                ci.cancel();
            }
        }
    }
}
