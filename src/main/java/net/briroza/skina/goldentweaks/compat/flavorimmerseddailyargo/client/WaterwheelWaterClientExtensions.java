/*
 * On the client, makes the waterwheel_water fluid type from flavor_immersed_daily_argo render with
 * vanilla water's still, flowing and overlay sprites and with the biome water tint.
 * registerClientExtensions runs during the client-extension registration event. It does nothing
 * when that mod is absent or when its fluid type cannot be found in the registry.
 */
package net.briroza.skina.goldentweaks.compat.flavorimmerseddailyargo.client;

import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.jetbrains.annotations.NotNull;

/**
 * 让 flavor_immersed_daily_argo 的 waterwheel_water 流体类型使用原版水的贴图与染色。
 */
@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public final class WaterwheelWaterClientExtensions {
    /**
     * This key must match the other mod's fluid-type registration exactly, or the lookup below
     * finds nothing.
     */
    private static final ResourceLocation FLUID_ID = ResourceLocation.fromNamespaceAndPath(
            "flavor_immersed_daily_argo", "waterwheel_water");

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        if (!ModList.get().isLoaded("flavor_immersed_daily_argo")) return;
        FluidType fluidType = NeoForgeRegistries.FLUID_TYPES.get(FLUID_ID);
        // A null result means the id is not registered; the extension is then skipped instead of
        // registering against null.
        if (fluidType == null) return;
        event.registerFluidType(new VanillaWaterExtension(), fluidType);
    }

    private WaterwheelWaterClientExtensions() {
    }

    private static final class VanillaWaterExtension implements IClientFluidTypeExtensions {
        private static final ResourceLocation STILL = ResourceLocation.withDefaultNamespace("block/water_still");
        private static final ResourceLocation FLOWING = ResourceLocation.withDefaultNamespace("block/water_flow");
        private static final ResourceLocation OVERLAY = ResourceLocation.withDefaultNamespace("block/water_overlay");
        /**
         * This fixed tint is returned by the getTintColor overload that has no level or position
         * to sample.
         */
        private static final int DEFAULT_TINT = 0xFF3F76E4;

        @Override
        public @NotNull ResourceLocation getStillTexture() {
            return STILL;
        }

        @Override
        public @NotNull ResourceLocation getFlowingTexture() {
            return FLOWING;
        }

        @Override
        public ResourceLocation getOverlayTexture() {
            return OVERLAY;
        }

        @Override
        public int getTintColor() {
            return DEFAULT_TINT;
        }

        @Override
        public int getTintColor(@NotNull FluidState state, @NotNull BlockAndTintGetter getter, @NotNull BlockPos pos) {
            // 跟随 biome 水染色(沼泽偏墨绿等),等级变化不影响染色。
            return BiomeColors.getAverageWaterColor(getter, pos) | 0xFF000000;
        }
    }
}
