/*
 * Adds vein sharing to Create Ore Excavation's excavator block entity. Each excavator holds an
 * owner UUID, which is saved in its NBT and set either when the multiblock is placed or by the
 * first server-side click. Through IGTOreVeinOwner, the placement mixin can read and set that
 * owner. The sharing step count at the excavator's position comes from GTVeinSharing and is cached
 * for 10 game ticks. That count shortens the recipe duration used by tick() and shown in the
 * goggle tooltip, and it drives a server-side roll that can run onFinished a second time.
 */
package net.briroza.skina.goldentweaks.mixin.balance.createoreexcavation;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.tom.createores.block.entity.ExcavatingBlockEntity;

import java.util.UUID;

import net.briroza.skina.goldentweaks.compat.createoreexcavation.GTVeinSharing;
import net.briroza.skina.goldentweaks.compat.createoreexcavation.IGTOreVeinOwner;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Vein sharing for the excavator: stores an owner and, based on the sharing
 * steps reported by {@link GTVeinSharing}, shortens the recipe time and may
 * double the output.
 */
@Mixin(value = ExcavatingBlockEntity.class, remap = false)
public abstract class ExcavatingBlockEntityVeinSharingMixin implements IGTOreVeinOwner {

  /**
   * A null value means the excavator is unclaimed. It is saved under the "GTShareOwner" key only
   * when it is set.
   */
  @Unique private UUID gt$veinOwner;
  /**
   * This is the cached result of GTVeinSharing.getSharingSteps, and it stays valid for 10 ticks
   * after gt$sharingStepsTick.
   */
  @Unique private int gt$sharingSteps;
  /**
   * Starting at -100 makes gameTime minus this value at least 100 on the first call, so the first
   * lookup always recomputes the steps instead of returning the default 0.
   */
  @Unique private long gt$sharingStepsTick = -100L;

  @Override
  @Nullable
  public UUID gt$getVeinOwner() {
    return gt$veinOwner;
  }

  @Override
  public void gt$setVeinOwner(@Nullable UUID owner) {
    this.gt$veinOwner = owner;
    ((ExcavatingBlockEntity<?>) (Object) this).notifyUpdate();
  }

  // -- owner persistence ----------------------------------------------------

  @Inject(method = "write(Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/core/HolderLookup$Provider;Z)V", at = @At("TAIL"))
  private void gt$writeVeinOwner(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
    // When there is no owner, the key is left out instead of being written empty, and read() then
    // treats it as absent.
    if (this.gt$veinOwner != null) {
      tag.putUUID("GTShareOwner", this.gt$veinOwner);
    }
  }

  @Inject(method = "read(Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/core/HolderLookup$Provider;Z)V", at = @At("TAIL"))
  private void gt$readVeinOwner(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
    // A tag without the key leaves the current owner untouched instead of clearing it.
    if (tag.hasUUID("GTShareOwner")) {
      this.gt$veinOwner = tag.getUUID("GTShareOwner");
    }
  }

  /** An excavator without a stored owner is claimed by the first player to click it. */
  @Inject(method = "onClick(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/ItemInteractionResult;", at = @At("HEAD"))
  private void gt$backfillVeinOwner(Player player, InteractionHand handIn, CallbackInfoReturnable<ItemInteractionResult> cir) {
    Level level = ((ExcavatingBlockEntity<?>) (Object) this).getLevel();
    // Ownership is decided only on the server, and an existing owner is never replaced by a later
    // click.
    if (level == null || level.isClientSide || this.gt$veinOwner != null) {
      return;
    }
    this.gt$setVeinOwner(player.getUUID());
  }

  // -- linked speed ---------------------------------------------------------

  @ModifyExpressionValue(
      method = "tick",
      at = @At(value = "INVOKE", target = "Lcom/tom/createores/recipe/ExcavatingRecipe;getTicks()I"),
      remap = false
  )
  private int gt$applyVeinSpeedBonus(int original) {
    // This is the duration tick() compares progress against, so a higher step count finishes each
    // cycle sooner.
    return gt$scaleTicks(original);
  }

  // Mirrored in the goggle tooltip so it shows the same duration tick() uses.
  @ModifyExpressionValue(
      method = "addToGoggleTooltip(Ljava/util/List;Z)Z",
      at = @At(value = "INVOKE", target = "Lcom/tom/createores/recipe/ExcavatingRecipe;getTicks()I"),
      remap = false
  )
  private int gt$applyVeinSpeedBonusToTooltip(int original) {
    return gt$scaleTicks(original);
  }

  // -- linked yield: a doubled harvest "chance roll" ------------------------

  @WrapOperation(
      method = "tick",
      at = @At(value = "INVOKE", target = "Lcom/tom/createores/block/entity/ExcavatingBlockEntity;onFinished()V"),
      remap = false
  )
  private void gt$applyVeinYieldBonus(ExcavatingBlockEntity<?> instance, Operation<Void> original) {
    // The normal finish always runs first. The bonus roll only adds to it and never replaces it.
    original.call(instance);
    Level level = instance.getLevel();
    if (level == null || level.isClientSide) {
      return;
    }
    // On a successful roll the finish runs a second time.
    if (GTVeinSharing.rollDoubleOutput(level, gt$getSharingSteps())) {
      original.call(instance);
    }
  }

  @Unique
  private int gt$scaleTicks(int original) {
    double multiplier = GTVeinSharing.getTimeMultiplier(gt$getSharingSteps());
    // A multiplier of 1 or more returns the duration unchanged, so sharing can only shorten a
    // cycle.
    if (multiplier >= 1.0D) {
      return original;
    }
    // For example, 200 ticks with a multiplier of 0.75 rounds to 150. With a multiplier of 0.001,
    // the result rounds to 0 and the max raises it to 1, so the duration never reaches zero.
    return Math.max(1, (int) Math.round(original * multiplier));
  }

  /** Sharing steps at this excavator's position, recomputed at most every 10 ticks. */
  @Unique
  private int gt$getSharingSteps() {
    ExcavatingBlockEntity<?> self = (ExcavatingBlockEntity<?>) (Object) this;
    Level level = self.getLevel();
    // Without a level, the method returns 0 and leaves the cache untouched.
    if (level == null) {
      return 0;
    }
    long gameTime = level.getGameTime();
    // Steps computed at game time 1000 are reused for calls up to 1009, and a call at 1010
    // recomputes them.
    if (gameTime - this.gt$sharingStepsTick < 10L) {
      return this.gt$sharingSteps;
    }
    this.gt$sharingSteps = GTVeinSharing.getSharingSteps(level, self.getBlockPos());
    this.gt$sharingStepsTick = gameTime;
    return this.gt$sharingSteps;
  }
}
