// Stand-in for Create (com.simibubi.create), written from the mod's callers.
package com.simibubi.create.content.kinetics.base;

import dev.engine_room.flywheel.api.model.Model;
import dev.engine_room.flywheel.api.visualization.VisualizationContext;
import dev.engine_room.flywheel.lib.model.Models;
import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.resources.ResourceLocation;

/** Draws a kinetic block as one model turning about its axis. */
public class SingleAxisRotatingVisual<T extends KineticBlockEntity> {
    private final VisualizationContext context;
    private final T blockEntity;
    private final Model model;

    public SingleAxisRotatingVisual(VisualizationContext context, T blockEntity, float partialTick, Model model) {
        this.context = context;
        this.blockEntity = blockEntity;
        this.model = model;
    }

    /** The visual of a plain shaft. */
    public static <T extends KineticBlockEntity> SingleAxisRotatingVisual<T> shaft(VisualizationContext context, T blockEntity,
            float partialTick) {
        return new SingleAxisRotatingVisual<>(context, blockEntity, partialTick,
                Models.partial(PartialModel.of(ResourceLocation.fromNamespaceAndPath("create", "block/shaft"))));
    }

    public Model model() {
        return model;
    }
}
