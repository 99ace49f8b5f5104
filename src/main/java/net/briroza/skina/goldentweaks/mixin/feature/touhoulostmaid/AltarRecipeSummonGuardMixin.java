package net.briroza.skina.goldentweaks.mixin.feature.touhoulostmaid;

import com.github.tartaricacid.touhoulittlemaid.crafting.AltarRecipe;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.briroza.skina.goldentweaks.compat.touhoulostmaid.AltarSummonGuard;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(AltarRecipe.class)
public class AltarRecipeSummonGuardMixin {

    /**
     * Holds the altar-summon flag while the altar brings its maid out, so the lost-maid marking
     * skips her when she joins the level.
     */
    @WrapMethod(method = "spawnOutputEntity", remap = false)
    private void goldenTweaks$guardAltarSummon(ServerLevel world, BlockPos pos, Operation<Void> original) {
        AltarSummonGuard.begin();
        try {
            original.call(world, pos);
        } finally {
            AltarSummonGuard.end();
        }
    }
}
