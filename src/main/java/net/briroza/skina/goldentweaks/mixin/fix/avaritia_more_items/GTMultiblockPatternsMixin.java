/*
 * Extends avaritia_more_items' multiblock pattern reloading with structures from
 * GTMultiblockStructures. After the listener's apply has filled its shadowed patterns map during a
 * resource reload, the tail injection loads extra patterns from the same resource manager, merges
 * them into that map and logs how many were added and their ids.
 */
package net.briroza.skina.goldentweaks.mixin.fix.avaritia_more_items;

import com.google.gson.JsonElement;

import java.util.Map;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockStructures;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.pattern.AMiBlockPattern;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.pattern.AMiBlockPatternReloadListener;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When AMiBlockPatternReloadListener finishes loading patterns, append our own
 * structures loaded by {@link GTMultiblockStructures} on top.
 */
@Mixin(value = AMiBlockPatternReloadListener.class, remap = false)
public class GTMultiblockPatternsMixin {

    /**
     * Shadow of the listener's pattern map keyed by pattern id; it is changed in place, so
     * anything later reading the listener's patterns sees the added entries.
     */
    @Shadow private Map<net.minecraft.resources.ResourceLocation, AMiBlockPattern> patterns;

    @Inject(
            method = "apply(Ljava/util/Map;Lnet/minecraft/server/packs/resources/ResourceManager;Lnet/minecraft/util/profiling/ProfilerFiller;)V",
            at = @At("TAIL"),
            remap = false
    )
    private void goldentweaks$addOwnStructures(
            Map<ResourceLocation, JsonElement> prepared,
            ResourceManager resourceManager,
            ProfilerFiller profiler,
            CallbackInfo ci
    ) {
        var extra = GTMultiblockStructures.load(resourceManager);
        // When no extra structures were loaded, nothing is merged or logged.
        if (extra.isEmpty()) return;
        // putAll overwrites entries with equal ids, so an added structure replaces a pattern of
        // the same id loaded by the original apply.
        this.patterns.putAll(extra);
        GoldenTweaks.LOGGER.info(
                "[GT] Added {} multiblock structure(s) to avaritia_more_items: {}",
                extra.size(),
                extra.keySet()
        );
    }
}
