/*
 * Adds a float scale to RailgunBeamEntity as synced entity data, read and written through the
 * GTBeamScale getter and setter, so a value set on the server reaches clients where the beam
 * renderer reads it.
 */
package net.briroza.skina.goldentweaks.mixin.feature.academy;

import com.mohistmc.academy.entity.RailgunBeamEntity;

import net.briroza.skina.goldentweaks.compat.academy.GTBeamScale;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Synced entity scale for Academy's railgun beam, defaulting to 1.
 *
 * <p>The value is read by the client renderer through {@link GTBeamScale}.
 */
@Mixin(RailgunBeamEntity.class)
public abstract class RailgunBeamScaleMixin implements GTBeamScale {

    /**
     * Static registration gives the scale its own slot in RailgunBeamEntity's synced data.
     */
    @Unique
    private static final EntityDataAccessor<Float> gt$BEAM_SCALE =
            SynchedEntityData.defineId(RailgunBeamEntity.class, EntityDataSerializers.FLOAT);

    @Inject(method = "defineSynchedData",
            at = @At("TAIL"))
    private void gt$defineScale(SynchedEntityData.Builder builder, CallbackInfo ci) {
        // A default of 1 means beams never given a scale draw at their normal width through the
        // renderer's unchanged path.
        builder.define(gt$BEAM_SCALE, 1.0F);
    }

    @Override
    public float gt$getBeamScale() {
        return gt$data().get(gt$BEAM_SCALE);
    }

    @Override
    public void gt$setBeamScale(float scale) {
        // No clamping: any float, including zero or negative values, is stored and synced exactly
        // as given.
        gt$data().set(gt$BEAM_SCALE, scale);
    }

    @Unique
    private SynchedEntityData gt$data() {
        // The cast through Object lets the mixin reach Entity.getEntityData on the merged target.
        return ((Entity) (Object) this).getEntityData();
    }
}
