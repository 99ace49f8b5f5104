// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.api.stack;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import net.minecraft.world.item.ItemStack;
import java.util.List;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.level.material.Fluid;
import java.util.ArrayList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;

public class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(ItemStack.EMPTY);

    private final ItemStack stack;

    private EmiStack(ItemStack stack) {
        this.stack = stack;
    }

    public static EmiStack of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new EmiStack(stack);
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    /** A fluid amount, in millibuckets. */
    public static EmiStack of(Fluid fluid, long amount) {
        return new FluidEmiStack(fluid, DataComponentPatch.EMPTY, amount);
    }

    /** For the other kinds of stack (fluids, ...), which answer the getters themselves. */
    protected EmiStack() {
        this(ItemStack.EMPTY);
    }

    /** What the stack is of: the item here, the fluid for a fluid stack. */
    public Object getKey() {
        return stack.getItem();
    }

    public DataComponentPatch getComponentChanges() {
        return DataComponentPatch.EMPTY;
    }

    public long getAmount() {
        return amountOverride >= 0 ? amountOverride : stack.getCount();
    }

    /** Same thing with the same data, whatever the amount. */
    public boolean isEqual(EmiStack other) {
        return java.util.Objects.equals(getKey(), other.getKey()) && getComponentChanges().equals(other.getComponentChanges());
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return List.of(this);
    }

    private long amountOverride = -1;
    private float chance = 1;

    /** A copy of the stack with the same amount and chance. */
    public EmiStack copy() {
        EmiStack copy = new EmiStack(stack.copy());
        copy.amountOverride = amountOverride;
        copy.chance = chance;
        return copy;
    }

    /** Sets the amount shown and returns this stack. */
    public EmiStack setAmount(long amount) {
        this.amountOverride = amount;
        return this;
    }

    /** The amount set with setAmount, or -1 when none was. */
    protected long amountOverride() {
        return amountOverride;
    }

    public float getChance() {
        return chance;
    }

    public EmiStack setChance(float chance) {
        this.chance = chance;
        return this;
    }

    /** Draws the stack; the stand-in host records the draw on the graphics. */
    public void render(GuiGraphics draw, int x, int y, float delta, int flags) {
        draw.renderItem(stack, x, y);
    }

    @Override
    public void render(GuiGraphics draw, int x, int y, float delta) {
        render(draw, x, y, delta, -1);
    }

    public Component getName() {
        return stack.getHoverName();
    }

    /** The tooltip: the name, then the item's own lines. */
    public List<Component> getTooltipText() {
        List<Component> lines = new ArrayList<>(List.of(getName()));
        if (!stack.isEmpty()) {
            stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        }
        return lines;
    }

    /** The registry id of what the stack is of. */
    public ResourceLocation getId() {
        return stack.isEmpty() ? null : BuiltInRegistries.ITEM.getKey(stack.getItem());
    }
}
