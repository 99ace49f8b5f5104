/*
 * Paints one reaction entry (item, fluid, chemical or essentia) as a 16×16 icon and gives its EMI
 * ingredient for hover registration. draw sends essentia to drawEssentiaEntry first. Other kinds
 * use EMI rendering when EMI is loaded, or drawWithoutEmi otherwise. The amount marker is added
 * afterwards, through EMI's helper or the local drawAmount. Thaumcraft and Mekanism lookups catch
 * NoClassDefFoundError, so a missing mod leaves that icon blank.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import dev.emi.emi.EmiRenderHelper;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.runtime.EmiDrawContext;

import mekanism.api.MekanismAPI;
import mekanism.api.chemical.Chemical;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTAspectEntry;
import net.briroza.skina.goldentweaks.compat.thaumcraft.GTThaumcraftAdditionalItems;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStacks;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortAmounts;
import net.briroza.skina.goldentweaks.content.multiblock.recipe.client.GTAspectEmiStacks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.client.gui.AspectGuiRenderer;

/**
 * Draws one reaction stack (an item / fluid / chemical / essentia entry) at a point, and maps it
 * to an EMI ingredient for hover.
 *
 * <p>With EMI loaded the entry renders through its EMI ingredient; without EMI each kind paints
 * its own icon. Essentia renders through its registered EMI stack from {@link GTAspectEmiStacks}
 * when there is one, otherwise through Thaumcraft's {@code AspectGuiRenderer} or the cosmic icon.
 */
public final class GTStackIcon {

    private GTStackIcon() {}

    /**
     * Draws {@code stack} with its top-left corner at {@code (x, y)}. {@code showAmount} adds the
     * kind-aware amount marker.
     */
    public static void draw(GuiGraphics graphics, Font font, GTReactionStack stack, int x, int y, boolean showAmount) {
        EmiDrawContext emiContext = EmiDrawContext.wrap(graphics);
        // Essentia is dispatched before the EMI check because it has its own EMI stack lookup and
        // non-EMI fallback, so drawWithoutEmi never receives it.
        if (stack.kind() == GTReactionStack.Kind.ESSENTIA) {
            drawEssentiaEntry(graphics, emiContext, font, stack, x, y, showAmount);
            return;
        }
        if (!ModList.get().isLoaded("emi")) {
            drawWithoutEmi(graphics, font, stack, x, y, showAmount);
            return;
        }
        // registries() is null when no client level is loaded, and that value is passed on as is.
        EmiIngredient ingredient = GTReactionStacks.toEmiIngredient(stack, registries());
        // An entry that converts to no ingredient draws nothing, not even its amount.
        if (ingredient == null) {
            return;
        }
        ingredient.render(graphics, x, y, 0f, 1);
        if (showAmount) {
            EmiRenderHelper.renderAmount(emiContext, x, y, amountText(stack));
        }
    }

    /**
     * Essentia draws through its registered EMI stack when one exists, otherwise as the bare aspect
     * icon. The amount goes through the EMI helper when EMI is loaded.
     */
    private static void drawEssentiaEntry(
            GuiGraphics graphics,
            EmiDrawContext emiContext,
            Font font,
            GTReactionStack stack,
            int x,
            int y,
            boolean showAmount) {
        EmiStack aspectStack = GTAspectEmiStacks.of(stack.essentiaTag());
        // A registered aspect stack has the entry's amount set before it renders; otherwise the
        // Thaumcraft icon path is taken.
        if (aspectStack != null) {
            aspectStack.setAmount(stack.amount()).render(graphics, x, y, 0f, 1);
        } else {
            drawEssentia(graphics, stack, x, y);
        }
        if (!showAmount) {
            return;
        }
        // The marker style follows whether EMI is loaded, not which icon path was used above.
        if (ModList.get().isLoaded("emi")) {
            EmiRenderHelper.renderAmount(emiContext, x, y, amountText(stack));
        } else {
            drawAmount(graphics, font, stack.amount(), true, x, y);
        }
    }

    /** Rendering without EMI, one icon per kind. */
    private static void drawWithoutEmi(
            GuiGraphics graphics, Font font, GTReactionStack stack, int x, int y, boolean showAmount) {
        switch (stack.kind()) {
            case ITEM -> {
                ItemStack item = stack.toItemStack();
                // Empty stacks are skipped. Otherwise the stack's own decorations are drawn, and
                // with showAmount the local marker is drawn as well.
                if (!item.isEmpty()) {
                    graphics.renderItem(item, x, y);
                    graphics.renderItemDecorations(font, item, x, y);
                }
            }
            case FLUID -> {
                ResourceLocation fluidSprite = fluidSprite(stack);
                if (fluidSprite != null) {
                    // Both the drawn size and the declared texture size are 16, so the whole
                    // texture file maps onto a 16×16 square.
                    graphics.blit(fluidSprite, x, y, 0, 0, 16, 16, 16, 16);
                }
            }
            case CHEMICAL -> {
                ResourceLocation chemicalSprite = chemicalSprite(stack);
                if (chemicalSprite != null) {
                    graphics.blit(chemicalSprite, x, y, 0, 0, 16, 16, 16, 16);
                }
            }
            case ESSENTIA -> {
                // Handled before dispatch — see drawEssentiaEntry.
            }
        }
        if (showAmount) {
            // Runs for every kind after the switch, even when the icon was skipped for a null
            // sprite or an empty item.
            drawAmount(graphics, font, stack.amount(), stack.kind() == GTReactionStack.Kind.ITEM, x, y);
        }
    }

    // ── Amount marker ───────────────────────────────────────────────────────

    private static Component amountText(GTReactionStack stack) {
        return Component.literal(GTPortAmounts.number(stack.amount(), stack.kind() == GTReactionStack.Kind.ITEM));
    }

    /** Right-aligned amount at the bottom of the icon — the marker used without EMI. */
    private static void drawAmount(GuiGraphics graphics, Font font, long amount, boolean item, int x, int y) {
        Component text = Component.literal(GTPortAmounts.number(amount, item));
        int width = font.width(text);
        // The text ends at x + 17, one pixel past the 16-pixel icon, and starts at y + 9 in the
        // lower half; a 12-pixel-wide number starts at x + 5. It is drawn in opaque white with a
        // shadow.
        graphics.drawString(font, text, x + 17 - width, y + 9, 0xFFFFFFFF, true);
    }

    // ── Per-kind icons ──────────────────────────────────────────────────────

    /** Draws essentia as its Thaumcraft aspect icon, or the cosmic icon stack for cosmic aspects. */
    private static void drawEssentia(GuiGraphics graphics, GTReactionStack stack, int x, int y) {
        String tag = stack.essentiaTag();
        // A missing tag or an aspect unknown to Thaumcraft draws nothing.
        if (tag == null) {
            return;
        }
        try {
            Aspect aspect = Aspect.getAspect(tag);
            if (aspect == null) {
                return;
            }
            // Cosmic aspects show the cosmic item icon instead of going through the aspect
            // renderer.
            if (GTAspectEntry.isCosmic(tag)) {
                graphics.renderItem(GTThaumcraftAdditionalItems.cosmicIconStack(), x, y);
            } else {
                AspectGuiRenderer.draw(graphics, aspect, x, y, 16, 1.0f);
            }
        } catch (NoClassDefFoundError ignored) {
            // Thaumcraft classes are missing; draw nothing.
        }
    }

    /** The block texture of a fluid's still sprite, derived from its registry id. */
    @Nullable
    private static ResourceLocation fluidSprite(GTReactionStack stack) {
        Fluid fluid = stack.fluid();
        if (fluid == null) {
            return null;
        }
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(fluid);
        // The path comes from the id by naming convention alone: fluid minecraft:water maps to
        // minecraft:textures/block/water_still.png.
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/block/" + id.getPath() + "_still.png");
    }

    /** A Mekanism chemical's icon texture. */
    @Nullable
    private static ResourceLocation chemicalSprite(GTReactionStack stack) {
        try {
            // Looks up the entry's id in Mekanism's chemical registry; an id with no registered
            // chemical yields null, so no icon is drawn.
            Holder.Reference<Chemical> holder = MekanismAPI.CHEMICAL_REGISTRY
                    .getHolder(stack.id())
                    .orElse(null);
            if (holder == null) {
                return null;
            }
            // The icon id becomes a texture file path, so an icon ns:a/b maps to
            // ns:textures/a/b.png.
            ResourceLocation icon = holder.value().getIcon();
            return ResourceLocation.fromNamespaceAndPath(
                    icon.getNamespace(), "textures/" + icon.getPath() + ".png");
        } catch (NoClassDefFoundError ignored) {
            return null;
        }
    }

    // ── Hover ───────────────────────────────────────────────────────────────

    /**
     * The EMI stack for a reaction entry (to register for cursor hover), or {@code null} when EMI is
     * absent or the entry resolves to no stack.
     */
    @Nullable
    public static EmiIngredient ingredientOf(GTReactionStack stack) {
        // Uses the same EMI check as draw, so without EMI nothing is offered for hover.
        if (!ModList.get().isLoaded("emi")) {
            return null;
        }
        return GTReactionStacks.toEmiIngredient(stack, registries());
    }

    @Nullable
    private static HolderLookup.Provider registries() {
        // The client level is null outside a world, such as on the title screen, so this can
        // return null.
        ClientLevel level = Minecraft.getInstance().level;
        return level == null ? null : level.registryAccess();
    }
}
