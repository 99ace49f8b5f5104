// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.core.registries;

import java.util.List;

import com.simibubi.create.api.registry.CreateBuiltInRegistries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final Registry<Block> BLOCK = new DefaultedRegistry<>(Registries.BLOCK, ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);

    /** Every registry, the host mods' own ones too, in the order the loader fires their register events. */
    public static final List<Registry<?>> REGISTRIES = List.of(ITEM, CREATIVE_MODE_TAB, BLOCK, MENU,
            CreateBuiltInRegistries.MOUNTED_ITEM_STORAGE_TYPE);

    private BuiltInRegistries() {
    }
}
