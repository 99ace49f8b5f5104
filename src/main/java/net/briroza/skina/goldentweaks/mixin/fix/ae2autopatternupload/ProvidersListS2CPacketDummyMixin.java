/*
 * Applies an empty mixin to the packet class, named by string. It adds no members or injections.
 */
package net.briroza.skina.goldentweaks.mixin.fix.ae2autopatternupload;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(
        targets = "com.gali.ae2_auto_pattern_upload.network.ProvidersListS2CPacket",
        remap = false
)
public abstract class ProvidersListS2CPacketDummyMixin {
}
