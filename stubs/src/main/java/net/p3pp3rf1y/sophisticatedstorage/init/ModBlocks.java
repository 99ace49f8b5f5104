// Stand-in for Sophisticated Storage (net.p3pp3rf1y.sophisticatedstorage), written from the mod's callers.
package net.p3pp3rf1y.sophisticatedstorage.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.p3pp3rf1y.sophisticatedstorage.block.LimitedBarrelBlock;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;

/** Some of the mod's blocks, registered as the host loads its mods' content. */
public final class ModBlocks {
    public static final StorageBlockBase CHEST = register("chest", new StorageBlockBase(27, 1));
    public static final StorageBlockBase IRON_CHEST = register("iron_chest", new StorageBlockBase(54, 2));
    public static final StorageBlockBase GOLD_CHEST = register("gold_chest", new StorageBlockBase(81, 3));
    public static final LimitedBarrelBlock LIMITED_BARREL_1 = register("limited_barrel_1", new LimitedBarrelBlock(1, 1));
    public static final LimitedBarrelBlock LIMITED_BARREL_4 = register("limited_barrel_4", new LimitedBarrelBlock(4, 1));

    private ModBlocks() {
    }

    private static <B extends StorageBlockBase> B register(String path, B block) {
        // Each block goes straight into the block registry when this class loads, unlike the mod,
        // which registers its blocks through NeoForge's deferred registration.
        return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("sophisticatedstorage", path), block);
    }
}
