/*
 * Links Sophisticated Storage blocks to a Create mounted item storage type, so that those blocks
 * keep their inventory when they are moved on a contraption. The mod event bus is passed to
 * register during mod construction. There it attaches the storage type register and the menu type
 * register, and it adds a common-setup listener. At setup, the association work is queued. That
 * work looks up each listed block under the sophisticatedstorage namespace and registers the
 * shared type for every block that exists and has no type yet.
 */
package net.briroza.skina.goldentweaks.compat.sophisticatedstorage;

import com.simibubi.create.api.contraption.storage.item.MountedItemStorageType;
import com.simibubi.create.api.registry.CreateRegistries;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Optional Create integration for the Sophisticated Storage mod.
 *
 * <p>Registers a {@link MountedItemStorageType} and associates it with the Sophisticated Storage
 * blocks listed below, and registers the menu types used to open mounted storages.
 */
public final class SSCreateCompat {

    /**
     * Entries become live only after this register is attached to the mod bus in register.
     */
    public static final DeferredRegister<MountedItemStorageType<?>> MOUNTED_STORAGE_TYPES =
            DeferredRegister.create(CreateRegistries.MOUNTED_ITEM_STORAGE_TYPE, "goldentweaks");

    public static final DeferredHolder<MountedItemStorageType<?>, SophisticatedStorageMountedStorageType> SOPHISTICATED_STORAGE =
            MOUNTED_STORAGE_TYPES.register("sophisticated_storage", SophisticatedStorageMountedStorageType::new);

    /** All storage-bearing SS block paths that should be associated to the mounted storage type. */
    private static final String[] STORAGE_BLOCKS = {
            "chest", "copper_chest", "iron_chest", "gold_chest", "diamond_chest", "netherite_chest",
            "barrel", "copper_barrel", "iron_barrel", "gold_barrel", "diamond_barrel", "netherite_barrel",
            "limited_barrel_1", "limited_barrel_2", "limited_barrel_3", "limited_barrel_4",
            "limited_copper_barrel_1", "limited_copper_barrel_2", "limited_copper_barrel_3", "limited_copper_barrel_4",
            "limited_iron_barrel_1", "limited_iron_barrel_2", "limited_iron_barrel_3", "limited_iron_barrel_4",
            "limited_gold_barrel_1", "limited_gold_barrel_2", "limited_gold_barrel_3", "limited_gold_barrel_4",
            "limited_diamond_barrel_1", "limited_diamond_barrel_2", "limited_diamond_barrel_3", "limited_diamond_barrel_4",
            "limited_netherite_barrel_1", "limited_netherite_barrel_2", "limited_netherite_barrel_3", "limited_netherite_barrel_4",
            "shulker_box", "copper_shulker_box", "iron_shulker_box", "gold_shulker_box",
            "diamond_shulker_box", "netherite_shulker_box"
    };

    private SSCreateCompat() {
    }

    /**
     * Must run before registry events fire, or neither the storage type nor the menus would exist.
     */
    public static void register(IEventBus modEventBus) {
        MOUNTED_STORAGE_TYPES.register(modEventBus);
        SsStorageMenus.MENU_TYPES.register(modEventBus);
        modEventBus.addListener(SSCreateCompat::onCommonSetup);
    }

    private static void onCommonSetup(FMLCommonSetupEvent event) {
        // Runs the association as queued setup work instead of directly inside the event handler,
        // by which point the registered type can be resolved.
        event.enqueueWork(SSCreateCompat::associateBlocks);
    }

    /**
     * Set before the loop, so a repeated call never registers a block twice.
     */
    private static boolean associated;

    private static void associateBlocks() {
        if (associated) {
            return;
        }
        associated = true;
        int registered = 0;
        MountedItemStorageType<?> type = SOPHISTICATED_STORAGE.get();
        for (String id : STORAGE_BLOCKS) {
            // For example, "iron_barrel" becomes sophisticatedstorage:iron_barrel.
            ResourceLocation blockId = ResourceLocation.fromNamespaceAndPath("sophisticatedstorage", id);
            // The block registry answers air for a missing id, so absence is checked by key.
            if (!BuiltInRegistries.BLOCK.containsKey(blockId)) {
                // Skips block ids that are not registered, so installs missing some variants still
                // work.
                continue;
            }
            Block block = BuiltInRegistries.BLOCK.get(blockId);
            try {
                // Links the block to the storage type in Create's mounted storage type registry.
                MountedItemStorageType.REGISTRY.register(block, type);
                registered++;
            } catch (IllegalArgumentException ex) {
                // A type is already registered for this block; leave the existing registration in place.
                GoldenTweaks.LOGGER.warn("Mounted storage type already registered for {}", id);
            }
        }
        // For example, if all 42 listed blocks exist and none was already claimed, this logs 42.
        GoldenTweaks.LOGGER.info("Registered contraption storage type for {} Sophisticated Storage blocks", registered);
    }
}
