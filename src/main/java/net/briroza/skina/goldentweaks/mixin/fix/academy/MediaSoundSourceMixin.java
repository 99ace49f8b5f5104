/*
 * Changes the sound category used by the media sound instance's constructor. Every read of
 * SoundSource.MASTER inside the constructor is redirected, so no MASTER use is left there.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import net.minecraft.sounds.SoundSource;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.mohistmc.academy.client.MediaPlayerManager$MediaSoundInstance")
public class MediaSoundSourceMixin {

    // 音量跟随唱片音量滑块：把声音源从 MASTER 换成 RECORDS
    @Redirect(method = "<init>", at = @At(value = "FIELD",
            target = "Lnet/minecraft/sounds/SoundSource;MASTER:Lnet/minecraft/sounds/SoundSource;", opcode = Opcodes.GETSTATIC))
    private static SoundSource gt$followRecordVolume() {
        // The redirect has no arguments because it replaces a plain static field read.
        return SoundSource.RECORDS;
    }
}
