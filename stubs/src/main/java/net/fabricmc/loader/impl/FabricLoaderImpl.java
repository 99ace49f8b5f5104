// Stand-in for Fabric Loader (as bundled by Sinytra Connector), written from the mod's callers.
package net.fabricmc.loader.impl;

public final class FabricLoaderImpl {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private MappingResolverImpl mappingResolver;

    private FabricLoaderImpl() {
    }

    public MappingResolverImpl getMappingResolver() {
        return mappingResolver;
    }

    /** Loads the given mapping tree; null leaves the loader without a resolver. */
    public void setMappings(Object mappings) {
        this.mappingResolver = mappings == null ? null : new MappingResolverImpl(mappings);
    }
}
