/*
 * A structural shell block that always reports itself as its own casing and carries an optional
 * connected-texture layout name, exposed through ctLayout.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A plain structural shell block that acts as its own casing.
 */
public class GTShellBlock extends Block implements GTCasingProvider {

    /** Connected-texture layout name, or null when the shell has none. */
    private final @Nullable String ctLayout;

    public GTShellBlock(BlockBehaviour.Properties properties) {
        // The one-argument form leaves the layout null, meaning the shell has no connected
        // texture.
        this(properties, null);
    }

    public GTShellBlock(BlockBehaviour.Properties properties, @Nullable String ctLayout) {
        super(properties);
        this.ctLayout = ctLayout;
    }

    public @Nullable String ctLayout() {
        return ctLayout;
    }

    @Override
    public Block gtCasing(BlockState state) {
        // Returns the block itself whatever the state.
        return this;
    }
}
