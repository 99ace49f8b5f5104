// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.client.renderers.entity.mob;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;

import thaumcraft.common.entities.LegacyThaumcraftMobEntity;
import thaumcraft.common.entities.LegacyThaumcraftMobKind;

public final class MobRenderStyles {
    /** How many style maps have been built. */
    public static int built;

    private MobRenderStyles() {
    }

    /** Builds the style of every kind. */
    public static Map<LegacyThaumcraftMobKind, MobRenderStyle> create(EntityRendererProvider.Context context,
            RenderLayerParent<LegacyThaumcraftMobEntity, EntityModel<LegacyThaumcraftMobEntity>> parent,
            EntityModel<LegacyThaumcraftMobEntity> model) {
        built++;
        Map<LegacyThaumcraftMobKind, MobRenderStyle> styles = new EnumMap<>(LegacyThaumcraftMobKind.class);
        for (LegacyThaumcraftMobKind kind : LegacyThaumcraftMobKind.values()) {
            styles.put(kind, new MobRenderStyle(kind));
        }
        return styles;
    }
}
