// Stand-in for Thaumcraft (thaumcraft), written from the mod's callers.
package thaumcraft.client.renderers.entity.mob;

import thaumcraft.common.entities.LegacyThaumcraftMobKind;

/** How one kind of legacy mob is drawn. */
public record MobRenderStyle(LegacyThaumcraftMobKind kind) {
}
