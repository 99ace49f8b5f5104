// Stand-in for mio_icif (com.miophas.singularity_iteration), written from the mod's callers.
package com.miophas.singularity_iteration.common.blockentity.producer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** The tesla coil strikes every living thing within 8 blocks for 6 damage; players' armor wears by 1. */
public class mio_icif_tesla extends BlockEntity {
    public mio_icif_tesla(BlockPos pos, BlockState state, BlockEntityType<?> type) {
        super(type, pos, state);
    }

    public void performAttack() {
        BlockPos pos = getBlockPos();
        AABB area = new AABB(pos.getX() - 8, pos.getY() - 8, pos.getZ() - 8, pos.getX() + 9, pos.getY() + 9, pos.getZ() + 9);
        for (LivingEntity target : getLevel().getEntitiesOfClass(LivingEntity.class, area)) {
            target.setHealth(target.getHealth() - 6.0F);
            damageArmor(target, getLevel());
        }
    }

    protected void damageArmor(LivingEntity entity, Level level) {
        if (!(entity instanceof Player)) {
            return;
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = entity.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                stack.hurtAndBreak(1, entity, slot);
            }
        }
    }
}
