/*
 * Moves the admin order editor's snapshot out of the menu-opening data on the server and rebuilds
 * it on the client. The server lets the original writer serialize into a scratch buffer and hands
 * those bytes to GTEditorTransfer, which sends them to the player as parts. The menu itself then
 * carries only a -1 marker and a transfer UUID. On the client, readSnapshot sees the marker, takes
 * the bytes for that UUID and parses them with the original reader. The parts are sent before
 * openMenu is called, so they go out ahead of the marker. List reading is replaced entirely by
 * GTEditorLists.read.
 */
package net.briroza.skina.goldentweaks.mixin.fix.createaerofreight;

import cn.blockforge.generated.createareofreight.admin.AdminOrderEditorMenu;
import cn.blockforge.generated.createareofreight.admin.AdminOrderEditorService;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;

import net.briroza.skina.goldentweaks.compat.createaerofreight.GTEditorLists;
import net.briroza.skina.goldentweaks.compat.createaerofreight.GTEditorTransfer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AdminOrderEditorMenu.class, remap = false)
public abstract class AdminOrderEditorMenuMixin {
    /**
     * Calling this runs the target's real readSnapshot, including the HEAD injection below; the
     * AssertionError body is never used.
     */
    @Shadow
    private static AdminOrderEditorService.Snapshot readSnapshot(RegistryFriendlyByteBuf buffer) {
        throw new AssertionError();
    }

    // Sends the snapshot in separate parts and only writes a -1 marker plus the transfer id into the menu data.
    @Redirect(method = "open", at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;openMenu(Lnet/minecraft/world/MenuProvider;Ljava/util/function/Consumer;)Ljava/util/OptionalInt;"))
    private static OptionalInt gt$sendSnapshotParts(ServerPlayer player, MenuProvider provider, Consumer<RegistryFriendlyByteBuf> writer) {
        // Uses the player's registry access so that registry-aware writes made by the original
        // writer still encode correctly.
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), player.registryAccess());
        try {
            writer.accept(buffer);
            // Copies exactly the bytes the writer produced; reading them advances the scratch
            // buffer's reader index to its end.
            byte[] bytes = new byte[buffer.readableBytes()];
            buffer.readBytes(bytes);
            UUID id = GTEditorTransfer.send(bytes,
                    part -> PacketDistributor.sendToPlayer(player, part));
            return player.openMenu(provider, marker -> {
                // -1 is the signal gt$readSnapshotParts checks for, and the UUID that follows lets
                // the client find the matching transferred bytes.
                marker.writeInt(-1);
                marker.writeUUID(id);
            });
        } finally {
            // Releases the scratch buffer even if sending or opening the menu throws.
            buffer.release();
        }
    }

    @Inject(method = "readSnapshot", at = @At("HEAD"), cancellable = true)
    private static void gt$readSnapshotParts(RegistryFriendlyByteBuf buffer, CallbackInfoReturnable<AdminOrderEditorService.Snapshot> cir) {
        // getInt peeks without moving the reader index, so a payload without the marker is left
        // untouched for the original code. Fewer than four readable bytes cannot hold the marker.
        if (buffer.readableBytes() < 4 || buffer.getInt(buffer.readerIndex()) != -1) return;
        buffer.readInt();
        RegistryFriendlyByteBuf complete = new RegistryFriendlyByteBuf(
                Unpooled.wrappedBuffer(GTEditorTransfer.take(buffer.readUUID())),
                buffer.registryAccess());
        // Parses the reassembled bytes with the original logic and cancels the call on this marker
        // buffer.
        try { cir.setReturnValue(readSnapshot(complete)); }
        finally { complete.release(); }
    }

    /**
     * Always cancels readList, so none of its original body runs.
     */
    @Inject(method = "readList", at = @At("HEAD"), cancellable = true)
    private static void gt$readCompleteList(RegistryFriendlyByteBuf buffer, CallbackInfoReturnable<List<String>> cir) {
        cir.setReturnValue(GTEditorLists.read(buffer));
    }
}
