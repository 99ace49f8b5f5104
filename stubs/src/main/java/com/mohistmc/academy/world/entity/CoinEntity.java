// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.world.entity;

import java.util.ArrayList;
import java.util.List;

import com.mohistmc.academy.world.AcademyItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A flipped coin; while it is in the air its thrower can fire it with the railgun. */
public class CoinEntity extends Entity {
    private static final List<CoinEntity> IN_AIR = new ArrayList<>();

    private Player thrower;

    public CoinEntity(EntityType<? extends CoinEntity> type, Level level) {
        super(type, level);
        IN_AIR.add(this);
    }

    public void setThrower(Player thrower) {
        this.thrower = thrower;
    }

    public static boolean hasPlayerCoinInAir(Player player) {
        return !coinsInAir(player).isEmpty();
    }

    public static List<CoinEntity> coinsInAir(Player player) {
        return IN_AIR.stream().filter(coin -> coin.thrower == player && !coin.isRemoved()).toList();
    }

    /** The thrower's coin in the air is used up as the railgun's round. */
    public boolean consumeForRailgun(Player player) {
        if (player != thrower || isRemoved()) {
            return false;
        }
        discard();
        IN_AIR.remove(this);
        return true;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
    }

    /** The coin lands: it leaves the air and is given back as an item. */
    public ItemStack settleCoin() {
        ItemStack refund = new ItemStack(AcademyItems.COIN);
        discard();
        IN_AIR.remove(this);
        return refund;
    }
}
