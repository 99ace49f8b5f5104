// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.client.renderers.entity;

import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;

import thaumcraft.client.renderers.entity.mob.MobRenderStyle;
import thaumcraft.client.renderers.entity.mob.MobRenderStyles;
import thaumcraft.common.entities.LegacyThaumcraftMobEntity;

/** Draws every legacy mob kind with the style built for it. */
public class LegacyThaumcraftMobRenderer implements RenderLayerParent<LegacyThaumcraftMobEntity, EntityModel<LegacyThaumcraftMobEntity>> {
    private final EntityModel<LegacyThaumcraftMobEntity> model;
    private final Map<thaumcraft.common.entities.LegacyThaumcraftMobKind, MobRenderStyle> styles;

    public LegacyThaumcraftMobRenderer(EntityRendererProvider.Context context, EntityModel<LegacyThaumcraftMobEntity> model) {
        this.model = model;
        this.styles = MobRenderStyles.create(context, this, model);
    }

    @Override
    public EntityModel<LegacyThaumcraftMobEntity> getModel() {
        return model;
    }

    /** The style the mob is drawn with. */
    public MobRenderStyle styleFor(LegacyThaumcraftMobEntity mob) {
        return styles.get(mob.kind());
    }
}
