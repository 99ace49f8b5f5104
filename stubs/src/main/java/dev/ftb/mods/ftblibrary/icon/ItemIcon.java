// Stand-in for FTB Library (dev.ftb.mods.ftblibrary), written from the mod's callers.
package dev.ftb.mods.ftblibrary.icon;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/** An item, drawn as its item render. */
public class ItemIcon extends Icon {
    private final ItemStack stack;

    private ItemIcon(ItemStack stack) {
        this.stack = stack;
    }

    public static Icon getItemIcon(ItemStack stack) {
        return new ItemIcon(stack);
    }

    @Override
    public boolean isEmpty() {
        return stack.isEmpty();
    }

    @Override
    public Object getIngredient() {
        return stack;
    }

    /** Renders the 16 px item scaled to the box. */
    @Override
    public void draw(GuiGraphics graphics, int x, int y, int w, int h) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(x, y, 0);
        pose.scale(w / 16F, h / 16F, 1F);
        graphics.renderItem(stack, 0, 0);
        pose.popPose();
    }
}
