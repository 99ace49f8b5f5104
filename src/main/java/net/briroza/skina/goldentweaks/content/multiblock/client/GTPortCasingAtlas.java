/*
 * Rebuilds the port-casing connected-texture shifts each time the block atlas finishes stitching,
 * because those shifts refer to sprites in that atlas. Stitch events for any other atlas are
 * ignored.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.TextureAtlasStitchedEvent;

@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public final class GTPortCasingAtlas {

    private GTPortCasingAtlas() {
    }

    @SubscribeEvent
    public static void onStitched(TextureAtlasStitchedEvent event) {
        if (event.getAtlas().location() != TextureAtlas.LOCATION_BLOCKS) {
            return;
        }

        GTPortCasingBehaviour.rebuildShifts();
    }
}
