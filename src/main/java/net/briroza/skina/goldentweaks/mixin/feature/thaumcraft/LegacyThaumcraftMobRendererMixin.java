/*
 * Replaces the style map that the legacy Thaumcraft mob renderer builds in its constructor with a
 * GTLegacyMobStyles instance. The redirect intercepts the call to MobRenderStyles.create inside
 * that constructor and hands the same context, layer parent and model to GTLegacyMobStyles.
 * Whatever the constructor then does with the returned map, it now does with the GT one.
 */
package net.briroza.skina.goldentweaks.mixin.feature.thaumcraft;

import java.util.Map;

import net.briroza.skina.goldentweaks.compat.thaumcraft.client.GTLegacyMobStyles;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import thaumcraft.client.renderers.entity.LegacyThaumcraftMobRenderer;
import thaumcraft.client.renderers.entity.mob.MobRenderStyle;
import thaumcraft.common.entities.LegacyThaumcraftMobEntity;
import thaumcraft.common.entities.LegacyThaumcraftMobKind;

@Mixin(value = LegacyThaumcraftMobRenderer.class, remap = false)
public abstract class LegacyThaumcraftMobRendererMixin {

    /**
     * Builds GT's {@link GTLegacyMobStyles} map for the legacy mob base renderer
     * instead of the one from Thaumcraft's
     * {@link thaumcraft.client.renderers.entity.mob.MobRenderStyles#create}.
     */
    @Redirect(method = "<init>(Lnet/minecraft/client/renderer/entity/EntityRendererProvider$Context;Lnet/minecraft/client/model/EntityModel;)V",
              at = @At(value = "INVOKE",
                       target = "Lthaumcraft/client/renderers/entity/mob/MobRenderStyles;create(Lnet/minecraft/client/renderer/entity/EntityRendererProvider$Context;Lnet/minecraft/client/renderer/entity/RenderLayerParent;Lnet/minecraft/client/model/EntityModel;)Ljava/util/Map;"))
    private Map<LegacyThaumcraftMobKind, MobRenderStyle> gt$lazyStyles(
            EntityRendererProvider.Context context,
            RenderLayerParent<LegacyThaumcraftMobEntity, EntityModel<LegacyThaumcraftMobEntity>> parent,
            EntityModel<LegacyThaumcraftMobEntity> model) {
        // The arguments are passed on unchanged; the return type must stay a Map keyed by
        // LegacyThaumcraftMobKind, because the redirect has to match the signature of the call it
        // replaces.
        return new GTLegacyMobStyles(context, parent, model);
    }
}
