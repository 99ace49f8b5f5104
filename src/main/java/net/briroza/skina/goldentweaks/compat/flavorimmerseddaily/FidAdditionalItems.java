/*
 * Registers an extra plain item, teapotcover, under the flavor_immersed_daily namespace and places
 * it in that namespace's fi_dtools creative tab. register must be called with the mod event bus
 * during construction: it attaches the deferred register and subscribes the class so that the tab
 * handler runs.
 */
package net.briroza.skina.goldentweaks.compat.flavorimmerseddaily;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 在 flavor_immersed_daily 命名空间下补充注册物品。
 * <ul>
 * <li>{@code teapotcover}：茶壶盖</li>
 * </ul>
 */
public class FidAdditionalItems {

    // 物品注册器：flavor_immersed_daily 命名空间
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("flavor_immersed_daily");

    /**
     * 茶壶盖
     */
    public static final DeferredItem<Item> TEAPOT_COVER = ITEMS.register("teapotcover",
            () -> new Item(new Item.Properties()));

    /**
     * fi_dtools 创造标签的键名，用于将茶壶盖归入该标签
     */
    private static final ResourceLocation DTOOLS_TAB = ResourceLocation.fromNamespaceAndPath("flavor_immersed_daily",
            "fi_dtools");

    @SubscribeEvent
    public static void onBuildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // This event fires once for every creative tab; only the tab whose key matches gets the
        // item.
        if (event.getTabKey().location().equals(DTOOLS_TAB)) {
            // get() can be used here because item registration has finished before tab contents
            // are built.
            event.accept((ItemLike) TEAPOT_COVER.get());
        }
    }

    private FidAdditionalItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        // Registering the class object subscribes its static @SubscribeEvent methods.
        modEventBus.register(FidAdditionalItems.class);
    }
}
