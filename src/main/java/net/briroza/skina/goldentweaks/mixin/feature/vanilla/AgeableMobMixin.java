/*
 * Lets a baby ageable mob have its age frozen. A per-mob flag can be set only while age is
 * negative, and it stops aiStep from advancing age. Any setAge that makes the mob adult clears the
 * flag. The flag is saved as a boolean tag so it survives reloading.
 */
package net.briroza.skina.goldentweaks.mixin.feature.vanilla;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.briroza.skina.goldentweaks.util.GTFrozenAge;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.AgeableMob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AgeableMob.class)
public abstract class AgeableMobMixin implements GTFrozenAge {
    @Shadow
    protected int age;

    @Unique
    private boolean gt$ageFrozen;

    @Override
    public boolean gt$isAgeFrozen() {
        return this.gt$ageFrozen;
    }

    @Override
    public void gt$setAgeFrozen(boolean frozen) {
        // An adult cannot be frozen: with age 0 or above the flag stays false even when frozen is
        // true.
        this.gt$ageFrozen = frozen && this.age < 0;
    }

    /**
     * require = 2 makes mixin application fail unless both setAge calls in aiStep are wrapped.
     */
    @WrapOperation(
            method = "aiStep",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/AgeableMob;setAge(I)V"),
            require = 2
    )
    private void gt$holdBabyAge(AgeableMob mob, int nextAge, Operation<Void> original) {
        // While frozen, both age updates are dropped. The age >= 0 check still lets a flagged
        // adult age normally.
        if (!this.gt$ageFrozen || this.age >= 0) {
            original.call(mob, nextAge);
        }
    }

    @Inject(method = "setAge", at = @At("RETURN"))
    private void gt$clearAdultFreeze(int nextAge, CallbackInfo ci) {
        // Runs after every setAge, including calls from outside aiStep, so a mob that becomes
        // adult loses the freeze.
        if (this.age >= 0) {
            this.gt$ageFrozen = false;
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("RETURN"))
    private void gt$saveFrozenAge(CompoundTag tag, CallbackInfo ci) {
        if (this.gt$ageFrozen) {
            tag.putBoolean("goldentweaks:age_frozen", true);
        } else {
            // The key is removed when not frozen, so unfrozen mobs carry no leftover tag.
            tag.remove("goldentweaks:age_frozen");
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("RETURN"))
    private void gt$loadFrozenAge(CompoundTag tag, CallbackInfo ci) {
        // A missing key reads as false. Going through the setter drops a saved freeze if age, read
        // earlier in the method, is already adult.
        this.gt$setAgeFrozen(tag.getBoolean("goldentweaks:age_frozen"));
    }
}
