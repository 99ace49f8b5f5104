/*
 * Appends a vein-sharing section to the tooltips of Create: Ore Excavation's drilling machine and
 * extractor. onItemTooltip filters stacks by registry id and adds a blank spacer and a gold
 * heading. It then adds either a single disabled notice, or a prefix line plus speed and yield
 * lines. The values on those lines are read from the common config every time a tooltip is built.
 * percent and formatPercent turn each config fraction into a coloured literal, so changed config
 * values show up with no cached state to refresh.
 */
package net.briroza.skina.goldentweaks.compat.createoreexcavation;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Tooltip for the ore-vein-sharing machines: explains the speed-up / extra-yield bonus you get for
 * running a {@code Drilling Machine} or {@code Extractor} on a chunk that other players are also using.
 *
 * <p>It keys on the fully-qualified item ids and posts only vanilla {@link Component}s.</p>
 *
 * <p>It shows the live, config-resolved percentages, and the {@code disabled} branch tells the player
 * the feature is off.</p>
 */
public final class GTCreateOreExcavationTooltip {

    /** The base translation key; the other lines append a suffix to it. */
    private static final String KEY = "tooltip.goldentweaks.createoreexcavation.vein_sharing";

    /** The sharing block items, as fully-qualified registry id strings. */
    private static final Set<String> SHARING_ITEMS = Set.of(
            "createoreexcavation:drilling_machine",
            "createoreexcavation:extractor");

    private GTCreateOreExcavationTooltip() {}

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        if (stack.isEmpty()) return;

        ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Matching uses the full namespaced id string, so an item from another mod with the same
        // path never matches.
        if (!SHARING_ITEMS.contains(key.toString())) return;

        List<Component> tooltip = event.getToolTip();
        tooltip.add(Component.empty());
        tooltip.add(Component.translatable(KEY).withStyle(ChatFormatting.GOLD));

        // When sharing is off the method stops after the disabled notice, so no percentages are
        // shown.
        if (!GoldenTweaksCommonConfig.isOreVeinSharingEnabled()) {
            tooltip.add(Component.translatable(KEY + ".disabled").withStyle(ChatFormatting.GRAY));
            return;
        }

        tooltip.add(Component.translatable(KEY + ".prefix").withStyle(ChatFormatting.YELLOW));
        // The speed line takes the per-step bonus with a minus sign and the floor unsigned. With a
        // bonus of 0.1 and a floor of 0.5 the arguments read "-10%" and "50%".
        tooltip.add(Component.translatable(KEY + ".speed",
                percent(GoldenTweaksCommonConfig.getOreVeinSpeedBonus(), "-", ChatFormatting.GREEN),
                percent(GoldenTweaksCommonConfig.getOreVeinSpeedFloor(), "", ChatFormatting.AQUA)));
        tooltip.add(Component.translatable(KEY + ".yield",
                percent(GoldenTweaksCommonConfig.getOreVeinYieldBonus(), "+", ChatFormatting.GREEN),
                percent(GoldenTweaksCommonConfig.getOreVeinDoubleOutputCap(), "", ChatFormatting.AQUA)));
    }

    /**
     * A percentage as a {@link Component#literal} rather than a translatable, so the number stays out of
     * the lang value while the surrounding labels stay translatable.
     */
    private static Component percent(double fraction, String sign, ChatFormatting colour) {
        return Component.literal(sign + formatPercent(fraction)).withStyle(colour);
    }

    /** A 0..1 fraction as a whole-percent string (0.5 -> "50%"), or a single decimal when not whole. */
    private static String formatPercent(double fraction) {
        double pct = fraction * 100.0D;
        // The 1e-4 tolerance absorbs floating-point noise: 0.07 * 100 is 7.000000000000001 and
        // still prints "7%", while 0.125 gives 12.5 and falls through to "12.5%".
        if (Math.abs(pct - Math.rint(pct)) < 1.0E-4D) return Math.round(pct) + "%";
        // Locale.ROOT keeps the decimal separator a dot whatever the JVM's default locale is.
        return String.format(Locale.ROOT, "%.1f%%", pct);
    }
}
