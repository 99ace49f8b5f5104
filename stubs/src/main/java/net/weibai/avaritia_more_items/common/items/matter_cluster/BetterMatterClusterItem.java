// Stand-in for Avaritia More Items (net.weibai.avaritia_more_items), written from the mod's callers.
package net.weibai.avaritia_more_items.common.items.matter_cluster;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A matter cluster: one item that carries many item stacks. */
public class BetterMatterClusterItem extends Item {
    /** The stacks a cluster carries. */
    public static final DataComponentType<List<ItemStack>> CONTENTS = new DataComponentType<>() {
    };
    /** How many stacks one cluster holds. */
    public static final int CAPACITY = 64;
    public static final BetterMatterClusterItem ITEM = BuiltInRegistries.ITEM.register(
            ResourceLocation.fromNamespaceAndPath("avaritia_more_items", "better_matter_cluster"), new BetterMatterClusterItem(new Properties().stacksTo(1)));

    public BetterMatterClusterItem(Properties properties) {
        super(properties);
    }

    /** Packs the stacks into as few clusters as hold them, CAPACITY stacks each. */
    public static List<ItemStack> makeClusters(List<ItemStack> stacks) {
        List<ItemStack> clusters = new ArrayList<>();
        List<ItemStack> filled = stacks.stream().filter(stack -> !stack.isEmpty()).toList();
        for (int from = 0; from < filled.size(); from += CAPACITY) {
            ItemStack cluster = new ItemStack(ITEM);
            cluster.set(CONTENTS, List.copyOf(filled.subList(from, Math.min(filled.size(), from + CAPACITY))));
            clusters.add(cluster);
        }
        return clusters;
    }
}
