/*
 * Cancels a ZstdNet client class's onClientTick handler for ClientTickEvent.Post at its very
 * start, so none of that handler's body runs on any client tick.
 */
package net.briroza.skina.goldentweaks.mixin.fix.zstdnet;

import net.neoforged.neoforge.client.event.ClientTickEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 禁用 ZstdNet 的加入世界提示。
 * <p>
 * 在 {@code onClientTick} 开头直接取消，整段跳过。
 */
@Mixin(targets = "cn.tohsaka.factory.zstdnet.client.ClientProxyPublisher", remap = false)
public class ZstdWorldJoinHintMixin {

    /**
     * With require = 0, no error is raised if this injection finds no matching method, so the
     * handler is simply left as it is.
     */
    @Inject(method = "onClientTick", at = @At("HEAD"), cancellable = true, require = 0)
    private void gt$disableWorldJoinHint(ClientTickEvent.Post event, CallbackInfo ci) {
        ci.cancel();
    }
}
