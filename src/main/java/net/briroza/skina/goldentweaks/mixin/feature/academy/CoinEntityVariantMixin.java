/*
 * Gives CoinEntity a string variant through GTCoinVariant, kept in synced entity data, written to
 * and read from the save tag, and read when settleCoin builds its refund stack. The empty string
 * is the shared "no variant" value across the default, the save check and the null-handling
 * setter. A variant whose lookup gives an empty stack leaves Academy's original refund item in
 * place.
 */
package net.briroza.skina.goldentweaks.mixin.feature.academy;

import com.mohistmc.academy.world.entity.CoinEntity;

import net.briroza.skina.goldentweaks.compat.academy.GTCoinVariant;
import net.briroza.skina.goldentweaks.compat.academy.GTThermalRailgunCoins;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stores a coin variant on Academy's coin entity, synced to clients and saved
 * to NBT. When the coin settles, the refunded item is the variant's item if
 * the variant maps to one.
 */
@Mixin(CoinEntity.class)
public abstract class CoinEntityVariantMixin implements GTCoinVariant {

    /**
     * Static registration gives the variant its own slot in CoinEntity's synced data, so
     * server-side changes reach tracking clients.
     */
    @Unique
    private static final EntityDataAccessor<String> gt$COIN_VARIANT =
            SynchedEntityData.defineId(CoinEntity.class, EntityDataSerializers.STRING);

    @Unique
    private static final String gt$NBT_KEY = "GoldenTweaksCoinVariant";

    @Inject(method = "defineSynchedData",
            at = @At("TAIL"))
    private void gt$defineVariant(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // The accessor must be defined here before any get or set; the empty default means no
        // variant.
        builder.define(gt$COIN_VARIANT, "");
    }

    @Inject(method = "addAdditionalSaveData",
            at = @At("TAIL"))
    private void gt$saveVariant(CompoundTag tag, CallbackInfo ci) {
        String variant = gt$getCoinVariant();
        // Empty variants are skipped, so coins without a variant add no key to the save tag.
        if (!variant.isEmpty()) tag.putString(gt$NBT_KEY, variant);
    }

    @Inject(method = "readAdditionalSaveData",
            at = @At("TAIL"))
    private void gt$readVariant(CompoundTag tag, CallbackInfo ci) {
        // Only a present key overwrites the value, so saves without it keep the empty default.
        if (tag.contains(gt$NBT_KEY)) gt$setCoinVariant(tag.getString(gt$NBT_KEY));
    }

    @ModifyArg(method = "settleCoin",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;<init>(Lnet/minecraft/world/level/ItemLike;)V"))
    private ItemLike gt$refundVariant(ItemLike original) {
        // Swaps the item passed to the refund ItemStack constructor in settleCoin; when the
        // variant lookup gives an empty stack, Academy's original item is kept.
        ItemStack refund = GTThermalRailgunCoins.stackForVariant(gt$getCoinVariant());
        return refund.isEmpty() ? original : refund.getItem();
    }

    @Override
    public String gt$getCoinVariant() {
        return gt$data().get(gt$COIN_VARIANT);
    }

    @Override
    public void gt$setCoinVariant(String variant) {
        // Null is stored as the empty string, so the synced value is never null and the save
        // hook's isEmpty call holds.
        gt$data().set(gt$COIN_VARIANT, variant == null ? "" : variant);
    }

    @Unique
    private SynchedEntityData gt$data() {
        // The cast through Object lets this mixin call Entity methods on the class it is merged
        // into.
        return ((Entity) (Object) this).getEntityData();
    }
}
