// Stand-in for NeoForge, written from the mod's callers.
package net.neoforged.neoforge.client.model;

import net.minecraft.client.resources.model.BakedModel;

/** A model that passes everything on to the model it wraps. */
public abstract class BakedModelWrapper<T extends BakedModel> implements BakedModel {
    protected final T originalModel;

    public BakedModelWrapper(T originalModel) {
        this.originalModel = originalModel;
    }
}
