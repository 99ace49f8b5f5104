// Stand-in for Create Ore Excavation (com.tom.createores), written from the mod's callers.
package com.tom.createores.block.entity;

import java.util.List;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.tom.createores.recipe.ExcavatingRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

/** A drill or extractor: works its recipe's ticks, then finishes one cycle. */
public class ExcavatingBlockEntity<R extends ExcavatingRecipe> extends SmartBlockEntity {
    protected R current;
    protected int progress;
    private int finished;

    public ExcavatingBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setRecipe(R recipe) {
        current = recipe;
        progress = 0;
    }

    public void tick() {
        if (current == null) {
            return;
        }
        // Progress rises by one on every tick while a recipe is set, and this stub never checks
        // for rotation, whereas in Create Ore Excavation the machine works only while it is given
        // rotational power.
        progress++;
        if (progress >= current.getTicks()) {
            progress = 0;
            onFinished();
        }
    }

    /** Puts out the cycle's yield; the stand-in counts the cycles. */
    protected void onFinished() {
        finished++;
    }

    public int getFinished() {
        return finished;
    }

    public ItemInteractionResult onClick(Player player, InteractionHand hand) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        if (current == null) {
            return false;
        }
        tooltip.add(Component.literal("Time: " + current.getTicks() + " ticks"));
        return true;
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.putInt("Progress", progress);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        progress = tag.getInt("Progress");
    }
}
