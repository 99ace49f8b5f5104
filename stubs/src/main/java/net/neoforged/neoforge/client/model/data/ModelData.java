// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client.model.data;

/** Extra data a block hands its model; compared by identity. */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public ModelData build() {
            return new ModelData();
        }
    }
}
