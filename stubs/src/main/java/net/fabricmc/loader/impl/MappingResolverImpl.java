// Stand-in for Fabric Loader (as bundled by Sinytra Connector), written from the mod's callers.
package net.fabricmc.loader.impl;

public class MappingResolverImpl {
    private final Object mappings;

    public MappingResolverImpl(Object mappings) {
        this.mappings = mappings;
    }

    public Object getMappings() {
        return mappings;
    }
}
