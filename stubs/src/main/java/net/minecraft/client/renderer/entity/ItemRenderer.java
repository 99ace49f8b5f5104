// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Draws item stacks with their models; the stand-in keeps each draw in drawn, and each static draw with where it went in rendered. */
public class ItemRenderer {
    public record Drawn(ItemStack stack, ItemDisplayContext context, BakedModel model) {
    }

    public record Rendered(ItemStack stack, ItemDisplayContext context, int light, float x, float y, float z) {
    }

    /** The model of each item, as the model manager baked it; an item without one has the empty model. */
    public final Map<Item, BakedModel> models = new HashMap<>();
    public final List<Drawn> drawn = new ArrayList<>();
    public final List<Rendered> rendered = new ArrayList<>();
    private final BakedModel missing = (state, side, random) -> List.of();

    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return models.getOrDefault(stack.getItem(), missing);
    }

    /** Draws the stack with the given model, transformed for the display context. */
    public void render(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight, int packedOverlay, BakedModel model) {
        if (!stack.isEmpty()) {
            drawn.add(new Drawn(stack, context, model.applyTransform(context, poseStack, leftHand)));
        }
    }

    /** Draws the stack with its own model. */
    public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay, PoseStack poseStack,
            MultiBufferSource buffer, Level level, int seed) {
        var matrix = poseStack.last().pose();
        rendered.add(new Rendered(stack, context, packedLight, matrix.m30(), matrix.m31(), matrix.m32()));
        render(stack, context, false, poseStack, buffer, packedLight, packedOverlay, getModel(stack, level, null, seed));
    }
}
