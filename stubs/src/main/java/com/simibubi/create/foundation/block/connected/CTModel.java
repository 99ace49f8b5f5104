// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.foundation.block.connected;

import java.util.List;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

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

    /** The wrapped model's faces; the stand-in leaves their sprites as they are. */
    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource random) {
        return wrapped.getQuads(state, side, random);
    }
}
