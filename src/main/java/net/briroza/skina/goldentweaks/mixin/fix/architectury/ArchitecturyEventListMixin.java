/*
 * Swaps the listener storage of every Architectury EventImpl instance for a SnapshotArrayList once
 * its constructor returns, so all later listener registration and invocation use that list type.
 */
package net.briroza.skina.goldentweaks.mixin.fix.architectury;

import java.util.ArrayList;
import java.util.function.Function;

import net.briroza.skina.goldentweaks.util.SnapshotArrayList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the listener list of Architectury's {@code EventImpl} with a
 * {@link SnapshotArrayList} right after construction.
 */
@Mixin(targets = "dev.architectury.event.EventFactory$EventImpl")
public class ArchitecturyEventListMixin {

    @Shadow
    private ArrayList<?> listeners;

    // require = 0: a missing constructor target does not fail the mixin.
    @Inject(method = "<init>", at = @At("RETURN"), require = 0)
    private void gt$useSnapshotListeners(Function<?, ?> invokerFactory, CallbackInfo ci) {
        // Assigned after the constructor body, so the list the constructor created is dropped and
        // the new one starts empty.
        this.listeners = new SnapshotArrayList<>();
    }
}
