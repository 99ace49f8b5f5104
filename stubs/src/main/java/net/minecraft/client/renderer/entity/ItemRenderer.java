// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Draws items; holds each item's baked model, as the resource reload baked them. */
public class ItemRenderer {
    public final Map<Item, BakedModel> models = new HashMap<>();

    /** The stack's model; null for an item with none baked. */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return stack.isEmpty() ? null : models.get(stack.getItem());
    }
}
