/*
 * Wraps the baked models of casing blocks in Create's CTModel during model baking, so those blocks
 * render through GTPortCasingBehaviour. onModifyBakingResult gets the ids of all registered
 * GTCasingProvider blocks from casingBlockIds. It then scans the baked-model map for keys with
 * those ids and swaps each non-CTModel value for a wrapper, reusing one wrapper per distinct model
 * instance. No state is kept between bakes, so the whole scan reruns on every bake.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import com.simibubi.create.foundation.block.connected.CTModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTCasingProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * Gives the Golden Tweaks casing blocks Create's connected textures.
 *
 * <p>On the baked-models event, any model whose block is a {@link GTCasingProvider} and which is
 * not already a {@link CTModel} gets wrapped in one with {@link GTPortCasingBehaviour}. Does
 * nothing unless Create is loaded.
 */
@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public final class GTPortCasingRegistration {

    private static final String CREATE = "create";

    private GTPortCasingRegistration() {
    }

    @SubscribeEvent
    public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        // Create is checked first, so without it no registry scan happens and the model map is
        // left unchanged.
        if (!ModList.get().isLoaded(CREATE)) {
            return;
        }
        // Rebuilt on every bake from the live block registry; an empty set means there are no
        // casing blocks, so the handler stops here.
        Set<ResourceLocation> casingBlockIds = casingBlockIds();
        if (casingBlockIds.isEmpty()) {
            return;
        }
        Map<ModelResourceLocation, BakedModel> models = event.getModels();
        GTPortCasingBehaviour behaviour = new GTPortCasingBehaviour();
        // wrapped counts replaced map entries and wrappers counts new CTModel instances; two keys
        // sharing one model instance log as 2 entries, 1 wrapper.
        int wrapped = 0;
        int wrappers = 0;
        // One CTModel per underlying model instance, shared by every entry that uses that model.
        Map<BakedModel, CTModel> shared = new IdentityHashMap<>();
        // Replacements are collected here and written after the loop, so the model map is not
        // changed while its entry set is being iterated.
        Map<ModelResourceLocation, BakedModel> updates = new HashMap<>();
        for (Map.Entry<ModelResourceLocation, BakedModel> entry : models.entrySet()) {
            // Matching uses only the key's id, so every key carrying a casing block's id is
            // wrapped, whatever its variant string.
            if (!casingBlockIds.contains(entry.getKey().id())) {
                continue;
            }
            BakedModel current = entry.getValue();
            if (current instanceof CTModel) {
                continue; // already a connected-texture model
            }
            CTModel wrapper = shared.get(current);
            if (wrapper == null) {
                wrapper = new CTModel(current, behaviour);
                shared.put(current, wrapper);
                wrappers++;
            }
            updates.put(entry.getKey(), wrapper);
            wrapped++;
        }
        models.putAll(updates);
        if (wrapped > 0) {
            GoldenTweaks.LOGGER.info(
                    "[GT] casing plates wrapped for connected textures: {} entries, {} wrappers", wrapped, wrappers);
        }
    }

    /** Block ids of every registered block that is a {@link GTCasingProvider}. */
    private static Set<ResourceLocation> casingBlockIds() {
        Set<ResourceLocation> ids = new HashSet<>();
        for (Block block : BuiltInRegistries.BLOCK) {
            if (block instanceof GTCasingProvider) {
                ids.add(BuiltInRegistries.BLOCK.getKey(block));
            }
        }
        return ids;
    }
}
