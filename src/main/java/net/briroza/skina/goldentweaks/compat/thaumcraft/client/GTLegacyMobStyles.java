/*
 * Caches one MobRenderStyle per LegacyThaumcraftMobKind for a single renderer, and fills in
 * missing kinds lazily from MobRenderStyles.create. The renderer context, layer parent and model
 * captured at construction are kept only to feed that factory on a miss. All lookups that should
 * fill the map must go through the overridden get, which builds the default map, keeps the
 * requested kind's style and stores it for later calls.
 */
package net.briroza.skina.goldentweaks.compat.thaumcraft.client;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;

import org.jetbrains.annotations.NotNull;

import thaumcraft.client.renderers.entity.mob.MobRenderStyle;
import thaumcraft.client.renderers.entity.mob.MobRenderStyles;
import thaumcraft.common.entities.LegacyThaumcraftMobEntity;
import thaumcraft.common.entities.LegacyThaumcraftMobKind;

/// {@link EnumMap} of {@link LegacyThaumcraftMobKind LegacyThaumcraftMobKind} -> {@link MobRenderStyle MobRenderStyle}
///
/// Missing entries are created on first lookup from Thaumcraft's default render styles.
public final class GTLegacyMobStyles extends EnumMap<LegacyThaumcraftMobKind, MobRenderStyle> {
  private final EntityRendererProvider.Context context;
  private final RenderLayerParent<LegacyThaumcraftMobEntity, EntityModel<LegacyThaumcraftMobEntity>> parent;
  private final EntityModel<LegacyThaumcraftMobEntity> model;

  public GTLegacyMobStyles(
      final @NotNull EntityRendererProvider.Context context,
      final @NotNull RenderLayerParent<LegacyThaumcraftMobEntity, EntityModel<LegacyThaumcraftMobEntity>> parent,
      final @NotNull EntityModel<LegacyThaumcraftMobEntity> model) {
    super(LegacyThaumcraftMobKind.class);
    this.context = context;
    this.parent = parent;
    this.model = model;
  }

  /**
   * Synchronized so that two callers missing the same kind do not both build defaults; the second
   * caller finds the value the first one stored.
   */
  @Override
  public synchronized MobRenderStyle get(final Object key) {
    var value = super.get(key);
    // Keys that are not a LegacyThaumcraftMobKind, including null, skip the fill step and return
    // null.
    if (value == null && key instanceof LegacyThaumcraftMobKind kind) {
      // Each miss builds the full default map but keeps only the requested entry.
      Map<LegacyThaumcraftMobKind, MobRenderStyle> defaults = MobRenderStyles.create(this.context, this.parent, this.model);
      value = defaults.get(kind);
      if (value == null) {
        // Throwing instead of storing null keeps every cached value non-null.
        throw new IllegalStateException("Missing Thaumcraft render style: " + kind);
      }
      this.put(kind, value);
    }
    return value;
  }
}
