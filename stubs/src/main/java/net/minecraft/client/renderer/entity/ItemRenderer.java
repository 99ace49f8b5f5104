// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Draws item models; the stand-in keeps what was drawn and where. */
public class ItemRenderer {
    public record Rendered(ItemStack stack, ItemDisplayContext context, int light, float x, float y, float z) {
    }

    public final List<Rendered> rendered = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers,
            Level level, int seed) {
        var matrix = pose.last().pose();
        rendered.add(new Rendered(stack, context, light, matrix.m30(), matrix.m31(), matrix.m32()));
    }
}
