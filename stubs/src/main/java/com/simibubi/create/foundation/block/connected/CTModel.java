// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.foundation.block.connected;

import net.minecraft.client.resources.model.BakedModel;

/** A model whose faces draw through a connected-texture behaviour. */
public class CTModel implements BakedModel {
    private final BakedModel wrapped;
    private final ConnectedTextureBehaviour behaviour;

    public CTModel(BakedModel wrapped, ConnectedTextureBehaviour behaviour) {
        this.wrapped = wrapped;
        this.behaviour = behaviour;
    }

    public BakedModel getWrapped() {
        return wrapped;
    }

    public ConnectedTextureBehaviour getBehaviour() {
        return behaviour;
    }
}
