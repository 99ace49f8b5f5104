// Stand-in for CoFH Core / Thermal Series (cofh), written from the mod's callers.
package cofh.thermal.core.client.event;

import java.util.List;

import cofh.core.util.helpers.AugmentDataHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class TCoreClientEvents {
    private TCoreClientEvents() {
    }

    /** Adds an augment's type and one line per modifier to its tooltip. */
    public static void handleItemTooltipEvent(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        List<Component> tooltip = event.getToolTip();
        if (!AugmentDataHelper.hasAugmentData(stack)) {
            return;
        }
        CompoundTag data = AugmentDataHelper.getAugmentData(stack);
        tooltip.add(Component.translatable("info.thermal.augment.type." + data.getString(AugmentDataHelper.TAG_TYPE)));
        for (String mod : data.getAllKeys()) {
            if (!mod.equals(AugmentDataHelper.TAG_TYPE)) {
                tooltip.add(Component.translatable("info.thermal.augment.mod." + mod, data.getFloat(mod)));
            }
        }
    }
}
