/*
 * When the block model deserializer's getTextureMap returns, checks the texture map it built. A
 * non-empty map whose class is exactly HashMap is copied into a fastutil open hash map and
 * returned in its place. Every other map is returned unchanged.
 */
package net.briroza.skina.goldentweaks.mixin.fix.model;

import com.mojang.datafixers.util.Either;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.Material;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 压缩 BlockModel 反序列化结果中的纹理映射表实现。
 *
 * <p>在 {@code Deserializer.getTextureMap} 返回时，若结果是普通的
 * {@link HashMap} 且非空，换成 fastutil 的 {@link Object2ObjectOpenHashMap}；
 * 空表保持原样。</p>
 */
@Mixin(targets = "net.minecraft.client.renderer.block.model.BlockModel$Deserializer")
public abstract class BlockModelDeserializerMixin {

    @Inject(method = "getTextureMap", at = @At("RETURN"), cancellable = true)
    private void gt$compactTextures(CallbackInfoReturnable<Map<String, Either<Material, String>>> cir) {
        // The test compares the exact class rather than using instanceof, so subclasses such as
        // LinkedHashMap keep their own type and iteration order. An empty map is skipped because
        // no copy is made for it.
        Map<String, Either<Material, String>> textures = cir.getReturnValue();
        // HashMap on Java 8+ lazily allocates the table on first put.
        if (textures.getClass() == HashMap.class && !textures.isEmpty()) {
            // The copy holds the same keys and Either values. Callers then get the fastutil map,
            // and the original HashMap is left unused.
            cir.setReturnValue(new Object2ObjectOpenHashMap<>(textures));
        }
    }
}
