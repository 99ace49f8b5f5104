/*
 * Base item for this mod's specialization augments; the augment data goes to Thermal's
 * AugmentItem, and the tooltip comes from translation keys under the subclass prefix. The tooltip
 * has a title line from prefix plus "0" in the subclass colour, then the numbered lines of groups
 * a, b and c in green, yellow and red.
 */
package net.briroza.skina.goldentweaks.compat.thermal;

import cofh.lib.util.helpers.StringHelper;
import cofh.thermal.lib.common.item.AugmentItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public abstract class GTSpecializationAugmentItem extends AugmentItem implements GTSpecializationAugment {
    private final String prefix;
    private final ChatFormatting titleColor;

    protected GTSpecializationAugmentItem(Item.Properties properties, CompoundTag augmentData, String prefix,
                                          ChatFormatting titleColor) {
        super(properties, augmentData);
        this.prefix = prefix;
        this.titleColor = titleColor;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        // The super tooltip is not called, so only these translated lines are added.
        tooltip.add(Component.translatable(prefix + "0").withStyle(titleColor));
        addBullets(tooltip, "a", ChatFormatting.GREEN);
        addBullets(tooltip, "b", ChatFormatting.YELLOW);
        addBullets(tooltip, "c", ChatFormatting.RED);
    }

    // Adds the numbered lines of a group until the first key without a translation.
    private void addBullets(List<Component> tooltip, String group, ChatFormatting color) {
        // With prefix p, group a reads keys pa.0, pa.1 and onward; a missing pa.1 hides pa.2 and
        // later, and a missing pa.0 adds no line for that group.
        for (int i = 0; ; i++) {
            String key = prefix + group + "." + i;
            if (!StringHelper.canLocalize(key)) return;
            tooltip.add(StringHelper.getTextComponent(key).withStyle(color));
        }
    }
}
