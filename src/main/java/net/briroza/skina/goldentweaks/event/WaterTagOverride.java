/*
 * Offers a data pack stored inside the mod's own file to the server data-pack repository.
 * onAddPackFinders ignores resource-pack discovery and resolves the pack folder once with
 * packRoot. It then adds a repository source that builds the Pack with createPack whenever that
 * source is asked for packs. If the folder cannot be found or the pack cannot be built, a message
 * is logged and the game runs without the override.
 */
package net.briroza.skina.goldentweaks.event;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackCompatibility;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.flag.FeatureFlags;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * Registers the bundled gt_tag_overrides data pack, which overrides the water tag,
 * as a required pack placed at the top of the data-pack list.
 */
@EventBusSubscriber(modid = "goldentweaks")
public final class WaterTagOverride {
    private static final String PACK_DIRECTORY = "gt_tag_overrides";
    private static final String PACK_ID = "goldentweaks:gt_tag_overrides";

    @SubscribeEvent
    public static void onAddPackFinders(AddPackFindersEvent event) {
        // Tags live in server data packs, so resource-pack discovery is left alone.
        if (event.getPackType() != PackType.SERVER_DATA) {
            return;
        }
        Path root = packRoot();
        if (root == null) {
            GoldenTweaks.LOGGER.warn(
                    "[GT] Bundled data pack {} is missing; water tag override not applied",
                    PACK_DIRECTORY);
            return;
        }
        // The root is resolved once here, but the lambda builds a fresh Pack every time the
        // repository runs this source. A null pack is simply not offered.
        event.addRepositorySource(consumer -> {
            Pack pack = createPack(root);
            if (pack != null) {
                consumer.accept(pack);
            }
        });
    }

    private static Path packRoot() {
        Optional<? extends ModContainer> container =
                ModList.get().getModContainerById("goldentweaks");
        if (container.isEmpty()) {
            return null;
        }
        // findResource looks the folder up inside the mod's own file. validatePath must accept it,
        // otherwise the method returns null, just as it does for an absent mod container.
        Path root = container.get().getModInfo().getOwningFile().getFile()
                .findResource(PACK_DIRECTORY);
        return root != null && PathPackResources.validatePath(root) ? root : null;
    }

    private static Pack createPack(Path root) {
        try {
            // PackSource.FEATURE labels the pack as a built-in feature pack, and no known-pack
            // info is attached.
            PackLocationInfo location = new PackLocationInfo(
                    PACK_ID,
                    Component.literal("GoldenTweaks Water Tag Override"),
                    PackSource.FEATURE,
                    Optional.empty());
            // The pack is declared compatible, with default feature flags and no overlay
            // directories.
            Pack.Metadata metadata = new Pack.Metadata(
                    Component.literal("GoldenTweaks water tag override"),
                    PackCompatibility.COMPATIBLE,
                    FeatureFlags.DEFAULT_FLAGS,
                    List.of());
            // Both methods open the same folder, since there are no overlays to add in the full
            // view.
            Pack.ResourcesSupplier supplier = new Pack.ResourcesSupplier() {
                @Override
                public PackResources openPrimary(PackLocationInfo info) {
                    return new PathPackResources(info, root);
                }

                @Override
                public PackResources openFull(
                        PackLocationInfo info, Pack.Metadata packMetadata) {
                    return new PathPackResources(info, root);
                }
            };
            // The pack is required, so it cannot be disabled. It is placed at the top so it takes
            // precedence over lower packs, and it is not fixed in position, so the list may still
            // move it.
            PackSelectionConfig selection = new PackSelectionConfig(
                    true, Pack.Position.TOP, false);
            return new Pack(location, supplier, metadata, selection);
        } catch (RuntimeException error) {
            // Any runtime failure while building the pack is logged and turned into null, which
            // the repository source skips.
            GoldenTweaks.LOGGER.error("[GT] Could not register the water tag override pack", error);
            return null;
        }
    }

    private WaterTagOverride() {
    }
}
