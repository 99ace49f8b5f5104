// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import it.unimi.dsi.fastutil.Hash;
import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenCustomHashSet;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Fired once per creative tab while its contents are built. */
public class BuildCreativeModeTabContentsEvent extends Event implements IModBusEvent {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public void accept(ItemLike item) {
        accept(new ItemStack(item));
    }

    public void accept(ItemStack stack) {
        entries.add(stack);
    }

    public List<ItemStack> getEntries() {
        return entries;
    }

    /** The entries so far, as a set that holds one stack per item, as the game's tab does. */
    public Set<ItemStack> getParentEntries() {
        Set<ItemStack> set = new ObjectLinkedOpenCustomHashSet<>(new Hash.Strategy<ItemStack>() {
            @Override
            public int hashCode(ItemStack stack) {
                return stack == null ? 0 : System.identityHashCode(stack.getItem());
            }

            @Override
            public boolean equals(ItemStack a, ItemStack b) {
                return a == b || a != null && b != null && a.getItem() == b.getItem();
            }
        });
        set.addAll(entries);
        return set;
    }
}
