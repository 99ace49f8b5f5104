/*
 * Before PonderPackInfo.fromZip runs, opens the archive itself and returns null when it has no
 * pack.json entry at the root. Only archives containing that entry, and archives that cannot be
 * opened, reach the original method.
 */
package net.briroza.skina.goldentweaks.mixin.fix.ponderer;

import com.nododiiiii.ponderer.workspace.api.PonderPackInfo;

import java.io.IOException;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 跳过非 Ponderer 资源包的 pack.json 解析。
 *
 * <p>在 {@code fromZip} 入口处先用 ZipFile 检查根目录是否存在
 * {@code pack.json}，缺失则直接返回 null。</p>
 */
@Mixin(value = PonderPackInfo.class, remap = false)
public abstract class PonderPackInfoMixin {

    /** 包内的必要入口。pack.json 缺失即视为非 Ponderer 包，跳过处理。 */
    private static final String PACK_ENTRY = "pack.json";

    @Inject(method = "fromZip", at = @At("HEAD"), cancellable = true)
    private static void gt$skipNonPondererPacks(Path path,
                                                CallbackInfoReturnable<PonderPackInfo> cir) {
        // A null path gets a null result and the original method never runs.
        if (path == null) {
            cir.setReturnValue(null);
            return;
        }

        // The archive is opened only for this check and is closed by try-with-resources. When
        // pack.json exists, no return value is set and fromZip proceeds normally.
        try (ZipFile zip = new ZipFile(path.toFile())) {
            // getEntry matches the full entry name, so a pack.json inside a subfolder does not
            // count.
            if (zip.getEntry(PACK_ENTRY) == null) {
                cir.setReturnValue(null);
            }
        } catch (IOException ignored) {
            // 读不了的压缩包交给原方法处理。
        }
    }
}
