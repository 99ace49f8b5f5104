// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server.packs.repository;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.world.flag.FeatureFlagSet;

/**
 * Unlike Minecraft's Pack, this stub has no getTitle, getDescription or getCompatibility
 * accessors, so callers must read those values through metadata().
 */
public class Pack {
    private final PackLocationInfo location;
    private final ResourcesSupplier resources;
    private final Metadata metadata;
    private final PackSelectionConfig selectionConfig;

    public Pack(PackLocationInfo location, ResourcesSupplier resources, Metadata metadata, PackSelectionConfig selectionConfig) {
        this.location = location;
        this.resources = resources;
        this.metadata = metadata;
        this.selectionConfig = selectionConfig;
    }

    public String getId() {
        return location.id();
    }

    public PackLocationInfo location() {
        return location;
    }

    public Metadata metadata() {
        return metadata;
    }

    public PackSelectionConfig selectionConfig() {
        return selectionConfig;
    }

    public boolean isRequired() {
        return selectionConfig.required();
    }

    public Pack.Position getDefaultPosition() {
        return selectionConfig.defaultPosition();
    }

    public PackResources open() {
        return resources.openFull(location, metadata);
    }

    public record Metadata(Component description, PackCompatibility compatibility, FeatureFlagSet requestedFeatures, List<String> overlays) {
    }

    public enum Position {
        TOP,
        BOTTOM
    }

    public interface ResourcesSupplier {
        PackResources openPrimary(PackLocationInfo location);

        PackResources openFull(PackLocationInfo location, Pack.Metadata metadata);
    }
}
