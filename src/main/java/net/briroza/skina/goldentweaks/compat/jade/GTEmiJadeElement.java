/*
 * Wraps an EMI ingredient as a Jade tooltip element. The of method converts a reaction stack into
 * the ingredient, and getSize reports the scaled square footprint. The render method draws the
 * ingredient at its native 16 px, and the pose matrix scales it to that footprint.
 */
package net.briroza.skina.goldentweaks.compat.jade;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.emi.emi.api.stack.EmiIngredient;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStacks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec2;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

import snownee.jade.api.ui.Element;

/**
 * Renders an {@link EmiIngredient} in Jade's tooltip at the given scale, where {@code 1.0F}
 * is a standard 16-px icon.
 */
public final class GTEmiJadeElement extends Element {
    private static final float SIZE = 16.0F;

    private final EmiIngredient ingredient;
    private final float scale;

    public GTEmiJadeElement(EmiIngredient ingredient, float scale) {
        this.ingredient = ingredient;
        this.scale = scale;
    }

    /**
     * Returns null when EMI is not loaded or the stack has no EMI form, so callers must accept a
     * missing icon; without a client level the conversion receives a null registry access.
     */
    public @Nullable static GTEmiJadeElement of(GTReactionStack stack, float scale) {
        if (!ModList.get().isLoaded("emi")) return null;
        ClientLevel level = Minecraft.getInstance().level;
        EmiIngredient ingredient = GTReactionStacks.toEmiIngredient(stack, level == null ? null : level.registryAccess());
        return ingredient == null ? null : new GTEmiJadeElement(ingredient, scale);
    }

    @Override
    public Vec2 getSize() {
        // A square of 16 × scale per side; for example, scale 0.5 gives 8 × 8.
        return new Vec2(SIZE * scale, SIZE * scale);
    }

    @Override
    public void render(GuiGraphics gfx, float x, float y, float maxX, float maxY) {
        PoseStack pose = gfx.pose();
        // The push and pop bracket the translate and scale, so elements drawn after this one keep
        // the unchanged pose.
        pose.pushPose();
        pose.translate(x, y, 0.0F);
        pose.scale(scale, scale, 1.0F);
        ingredient.render(gfx, 0, 0, 0.0F);
        pose.popPose();
    }
}
