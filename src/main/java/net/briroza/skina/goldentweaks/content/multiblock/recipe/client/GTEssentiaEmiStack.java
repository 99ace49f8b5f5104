/*
 * EMI stack for a Thaumcraft essentia aspect, identified by a tag string and an amount fixed at
 * construction. Rendering, name, tooltip, id and key are all derived from the tag. registered is
 * the alternative: it looks up an already-registered stack in GTAspectEmiStacks and sets its
 * amount.
 */
package net.briroza.skina.goldentweaks.content.multiblock.recipe.client;

import dev.emi.emi.api.stack.EmiStack;

import java.util.List;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTAspectIcons;
import net.briroza.skina.goldentweaks.compat.thaumcraft.GTAspectNames;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A Thaumcraft essentia aspect as an EMI stack, drawn with its aspect icon and named after the
 * aspect, or '?' when the aspect has no name.
 */
public class GTEssentiaEmiStack extends EmiStack {
    /**
     * Fallback name used when GTAspectNames has no name for the tag.
     */
    private static final Component UNKNOWN = Component.literal("?");

    private final String tag;
    private final long amount;

    public GTEssentiaEmiStack(String tag, long amount) {
        this.tag = tag;
        this.amount = amount;
    }

    /** The registered aspect stack for {@code tag}, set to {@code amount}, or null if unresolved. */
    @Nullable
    public static EmiStack registered(String tag, long amount) {
        EmiStack stack = GTAspectEmiStacks.of(tag);
        // Returns null when the tag has no registered stack; otherwise it returns whatever
        // setAmount returns.
        return stack == null ? null : stack.setAmount(amount);
    }

    public String tag() {
        return tag;
    }

    @Override
    public EmiStack copy() {
        // Builds a new stack with the same tag and amount and carries the chance over.
        GTEssentiaEmiStack copy = new GTEssentiaEmiStack(tag, amount);
        copy.setChance(getChance());
        return copy;
    }

    @Override
    public boolean isEmpty() {
        // Never reports empty, even with an amount of zero, so a zero essentia stack is still
        // drawn and listed.
        return false;
    }

    @Override
    public void render(GuiGraphics draw, int x, int y, float delta, int flags) {
        GTAspectIcons.draw(draw, tag, x, y);
    }

    @Override
    public Component getName() {
        Component name = GTAspectNames.of(tag);
        return name != null ? name : UNKNOWN;
    }

    @Override
    public List<Component> getTooltipText() {
        return List.of(getName());
    }

    @Override
    public long getAmount() {
        return amount;
    }

    @Override
    public ResourceLocation getId() {
        return ResourceLocation.fromNamespaceAndPath("thaumcraft", tag);
    }

    @Override
    public Object getKey() {
        // Stacks with the same tag share this key whatever their amount.
        return "thaumcraft:essentia/" + tag;
    }

    @Override
    public DataComponentPatch getComponentChanges() {
        // Essentia stacks carry no data components.
        return DataComponentPatch.EMPTY;
    }

}
