// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.compat.migration;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Ids written under the mod's old namespace, moved to the current one. */
public final class NamespaceMigration {
    private static final Map<String, String> RENAMED = Map.of("createareofreight", "create_aerofreight");

    private NamespaceMigration() {
    }

    public static ResourceLocation canonical(ResourceLocation id) {
        String namespace = RENAMED.get(id.getNamespace());
        return namespace == null ? id : ResourceLocation.fromNamespaceAndPath(namespace, id.getPath());
    }
}
