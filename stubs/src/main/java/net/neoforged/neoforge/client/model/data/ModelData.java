// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client.model.data;

/** Extra data a block entity hands its model; none here. */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
