/*
 * When a client config flag is on, replaces the result of the target block entity's getRenderState
 * with the default state of a minecraft-namespace block that renders as a model. The pick is
 * seeded from the block position plus the current 200-tick period, so it holds steady within a
 * period and changes between periods, and each instance keeps its last pick. The candidate list is
 * built once from the block registry and shared by all instances through a static field.
 */
package net.briroza.skina.goldentweaks.mixin.fix.biomesoplenty;

import biomesoplenty.block.entity.AnomalyBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AnomalyBlockEntity.class, remap = false)
public class AnomalyBlockEntityMixin {

    /**
     * Length of one period, 200 ticks or ten seconds at the normal 20 ticks per second.
     */
    @Unique
    private static final long gt$INTERVAL_TICKS = 200L;

    /**
     * Null until the first build, then reused by every instance.
     */
    @Unique
    private static List<BlockState> gt$vanillaRenderStatesCache;

    /**
     * Any long divided by 200 is far above Long.MIN_VALUE, so this never matches a real period and
     * the first call always picks a state.
     */
    @Unique
    private long gt$lastPeriod = Long.MIN_VALUE;

    @Unique
    private BlockState gt$lastState;

    @Inject(method = "getRenderState", at = @At("HEAD"), cancellable = true, remap = false)
    private void gt$optimizeRenderState(CallbackInfoReturnable<BlockState> cir) {
        if (!GoldenTweaksClientConfig.isOptimizeErrorBlockEnabled()) return;

        // The double cast through Object is needed because at runtime this is the target block
        // entity, while the mixin class itself does not extend BlockEntity.
        BlockEntity be = (BlockEntity) (Object) this;
        Level level = be.getLevel();
        // Without a level there is no game time to seed from, so air is returned.
        if (level == null) {
            cir.setReturnValue(Blocks.AIR.defaultBlockState());
            return;
        }

        long gameTime = level.getGameTime();
        // Example: game times 0 to 199 give period 0 and 200 to 399 give period 1, so one pick
        // lasts 200 ticks.
        long period = gameTime / gt$INTERVAL_TICKS;

        if (period == gt$lastPeriod && gt$lastState != null) {
            cir.setReturnValue(gt$lastState);
            return;
        }

        List<BlockState> candidates = gt$collectVanillaRenderStates();
        // Returning air here keeps nextInt from being called with a bound of zero, which it does
        // not accept.
        if (candidates.isEmpty()) {
            cir.setReturnValue(Blocks.AIR.defaultBlockState());
            return;
        }

        BlockPos pos = be.getBlockPos();
        // A new RandomSource with this seed gives the same pick for the same block in the same
        // period, without keeping any random state between calls.
        RandomSource random = RandomSource.create(pos.asLong() + period);
        BlockState selected = candidates.get(random.nextInt(candidates.size()));

        // Both values are stored so that later calls in this period take the early return.
        gt$lastState = selected;
        gt$lastPeriod = period;
        cir.setReturnValue(selected);
    }

    @Unique
    private static List<BlockState> gt$collectVanillaRenderStates() {
        // The static is read once into a local so the null check and the return see the same
        // reference.
        List<BlockState> cached = gt$vanillaRenderStatesCache;
        if (cached != null) return cached;

        List<BlockState> built = new ArrayList<>();
        for (Block block : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
            if (!"minecraft".equals(id.getNamespace())) continue;

            BlockState state = block.defaultBlockState();

            // Only states rendered as a model qualify, which leaves out shapes such as air's
            // INVISIBLE.
            if (state.getRenderShape() == RenderShape.MODEL) {
                built.add(state);
            }
        }

        // The list is published only once it is complete.
        gt$vanillaRenderStatesCache = built;
        return built;
    }
}
