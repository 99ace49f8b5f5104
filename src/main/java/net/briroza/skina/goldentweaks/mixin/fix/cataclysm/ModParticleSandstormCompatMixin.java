package net.briroza.skina.goldentweaks.mixin.fix.cataclysm;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Empty mixin: declares no members and applies no changes to the target class.
 */
@Mixin(targets = "com.github.L_Ender.cataclysm.init.ModParticle", remap = false)
public abstract class ModParticleSandstormCompatMixin {
}
