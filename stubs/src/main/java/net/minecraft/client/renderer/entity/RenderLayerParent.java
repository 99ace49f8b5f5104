// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.Entity;

/** A renderer whose model its render layers draw on. */
public interface RenderLayerParent<T extends Entity, M extends EntityModel<T>> {
    M getModel();
}
