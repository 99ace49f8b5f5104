/*
 * Publishes the admin order editor's snapshot through GTEditorTransfer, in parts the server puts
 * back together, instead of as one payload that a large snapshot would overflow.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createaerofreight;

import cn.blockforge.generated.createareofreight.AdminOrderEditorPublishPayload;
import cn.blockforge.generated.createareofreight.client.AdminOrderEditorScreen;

import net.briroza.skina.goldentweaks.compat.createaerofreight.GTEditorTransfer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * remap = false leaves the target names as written, so the method and the descriptor below are
 * matched as given rather than through mappings.
 */
@Mixin(value = AdminOrderEditorScreen.class, remap = false)
public abstract class AdminOrderEditorScreenMixin {
    /**
     * Replaces each sendToServer call inside publish and receives that call's own arguments: the
     * first payload and the varargs array of further ones.
     */
    @Redirect(method = "publish", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/network/PacketDistributor;sendToServer(Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;[Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;)V"))
    private void gt$publishInParts(CustomPacketPayload payload, CustomPacketPayload[] payloads) {
        // Only the publish payload is split into parts; any other payload sent from publish keeps
        // its usual path.
        if (payload instanceof AdminOrderEditorPublishPayload publish) {
            // GTEditorTransfer takes over the whole send for this payload.
            GTEditorTransfer.publish(publish);
        } else {
            // The same call with the same arguments, so this case behaves as if nothing had been
            // redirected.
            PacketDistributor.sendToServer(payload, payloads);
        }
    }
}
