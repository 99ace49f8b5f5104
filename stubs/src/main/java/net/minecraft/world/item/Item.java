// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    @Override
    public Item asItem() {
        return this;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        public int maxStackSize = 64;
        public Item craftingRemainingItem;

        public Properties stacksTo(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties craftRemainder(Item remainder) {
            this.craftingRemainingItem = remainder;
            return this;
        }
    }

    /** "item.<namespace>.<path>" of the registered name. */
    public String getDescriptionId() {
        var name = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this);
        return name == null ? "item.unregistered" : "item." + name.getNamespace() + "." + name.getPath();
    }

    /** Adds this item's own tooltip lines; a plain item has none. */
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    /** A stack of one of this item. */
    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }
}
