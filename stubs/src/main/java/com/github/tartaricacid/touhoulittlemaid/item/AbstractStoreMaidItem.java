// Stand-in for Touhou Little Maid, written from the mod's callers.
package com.github.tartaricacid.touhoulittlemaid.item;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** An item that holds a maid and lets her out where it is used. */
public abstract class AbstractStoreMaidItem extends Item {
    protected AbstractStoreMaidItem(Properties properties) {
        super(properties);
    }

    public InteractionResult spawnFromStore(UseOnContext context, Player player, Level worldIn, EntityMaid maid, Runnable runnable) {
        worldIn.addFreshEntity(maid);
        runnable.run();
        return InteractionResult.SUCCESS;
    }
}
