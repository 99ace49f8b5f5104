/*
 * While built-in tracks are registered, each one passes through gt$withRealDuration before
 * registration. For three known track ids this sets a corrected duration; all other tracks
 * register unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.fix.academy;

import com.mohistmc.academy.terminal.MediaTrack;
import com.mohistmc.academy.terminal.MediaTrackRegistry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(MediaTrackRegistry.class)
public class MediaTrackRegistryMixin {

    // 注册内置曲目时把 duration 覆盖成实际时长，不改歌名/描述 key
    @Redirect(method = "registerBuiltins", at = @At(value = "INVOKE",
            target = "Lcom/mohistmc/academy/terminal/MediaTrackRegistry;register(Lcom/mohistmc/academy/terminal/MediaTrack;)V"))
    private static void gt$fixBuiltinDuration(MediaTrack track) {
        MediaTrackRegistry.register(gt$withRealDuration(track));
    }

    // 已知内置曲目的时长（秒）；未知曲目或时长已一致时原样返回
    @Unique
    private static MediaTrack gt$withRealDuration(MediaTrack track) {
        // Unknown ids map to -1, which the check below treats as leave unchanged.
        int seconds = switch (track.trackId()) {
            case "only_my_railgun" -> 257;
            case "level5_judgelight" -> 265;
            case "sisters_noise" -> 262;
            default -> -1;
        };
        // A new record is built only when the value differs. Every other field is copied over, so
        // a sisters_noise track registered at 240 seconds becomes 262.
        if (seconds > 0 && seconds != track.durationSeconds()) {
            return new MediaTrack(track.trackId(), track.nameKey(), track.descKey(), track.tag(),
                    track.texture(), track.soundId(), seconds, track.externalSource(),
                    track.externalName(), track.externalDescription());
        }
        return track;
    }
}
