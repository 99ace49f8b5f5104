// Stand-in for the EMI mod, written from the mod's callers.
package dev.emi.emi.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;

/** Every stack EMI's index shows. */
public class EmiStackList {
    public static List<EmiStack> stacks = List.of();

    /** Rebuilds the list from the creative tabs' search contents, which the client thread builds. */
    @SuppressWarnings("unchecked")
    public static void reload() {
        Minecraft client = Minecraft.getInstance();
        Map<CreativeModeTab, Collection<ItemStack>> groups = (Map<CreativeModeTab, Collection<ItemStack>>) client
                .submit(() -> creativeGroups(client)).join();
        // Only item stacks taken from the creative tabs enter this list, unlike EMI's own index,
        // which also shows fluid stacks that this stub never adds.
        List<EmiStack> list = new ArrayList<>();
        for (Collection<ItemStack> group : groups.values()) {
            for (ItemStack stack : group) {
                EmiStack emiStack = EmiStack.of(stack);
                if (!emiStack.isEmpty() && list.stream().noneMatch(emiStack::isEqual)) {
                    list.add(emiStack);
                }
            }
        }
        stacks = list;
    }

    private static Map<CreativeModeTab, Collection<ItemStack>> creativeGroups(Minecraft client) {
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(
                client.player.connection.enabledFeatures(), false, client.level.registryAccess());
        Map<CreativeModeTab, Collection<ItemStack>> groups = new LinkedHashMap<>();
        for (CreativeModeTab tab : CreativeModeTabs.allTabs()) {
            tab.buildContents(parameters);
            groups.put(tab, tab.getSearchTabDisplayItems());
        }
        return groups;
    }
}
