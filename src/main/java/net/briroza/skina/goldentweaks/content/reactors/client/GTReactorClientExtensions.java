/*
 * Client-side set-up for reactor materials and solids. Every fluid-bearing material gets a client
 * fluid extension with a shared, tinted liquid texture, and its bucket is coloured from that
 * fluid. Layer 1 of each solid item is tinted with the solid's own colour. Both handlers walk the
 * full material and solid enums, so each enum entry is covered without a separate registration.
 */
package net.briroza.skina.goldentweaks.content.reactors.client;

import net.briroza.skina.goldentweaks.content.reactors.GTReactorFluids;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorItems;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorMaterial;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorSolid;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.model.DynamicFluidContainerModel;

@EventBusSubscriber(modid = "goldentweaks", value = Dist.CLIENT)
public final class GTReactorClientExtensions {
    private GTReactorClientExtensions() {
    }

    @SubscribeEvent
    public static void register(RegisterClientExtensionsEvent event) {
        for (GTReactorMaterial material : GTReactorMaterial.values()) {
            // Materials without a fluid are skipped, so fluidType and bucket are only looked up
            // for materials that report one.
            if (!material.hasFluid()) {
                continue;
            }
            event.registerFluidType(new TintedFluidExtensions(material.color()), GTReactorFluids.fluidType(material).get());
        }
    }

    /** Tints the reactor fluid buckets and the second layer of the reactor solids with their colour. */
    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        for (GTReactorMaterial material : GTReactorMaterial.values()) {
            if (!material.hasFluid()) {
                continue;
            }
            // DynamicFluidContainerModel.Colors tints the bucket from its contained fluid's client
            // tint, which for these fluids is the one registered in register.
            event.register(new DynamicFluidContainerModel.Colors(), GTReactorFluids.bucket(material).get());
        }
        for (GTReactorSolid solid : GTReactorSolid.values()) {
            // Alpha is forced to 0xFF because solid.color() is combined as plain RGB. The value is
            // computed once per solid, outside the lambda.
            int tint = 0xFF000000 | solid.color();
            // Returning -1 means white, which leaves every layer other than index 1 untinted.
            event.register((stack, tintIndex) -> tintIndex == 1 ? tint : -1, GTReactorItems.item(solid).get());
        }
    }

    /**
     * Every reactor fluid shares the same still and flowing textures from the mekanism namespace;
     * only the tint differs.
     */
    private record TintedFluidExtensions(int color) implements IClientFluidTypeExtensions {
        private static final ResourceLocation STILL_TEXTURE = ResourceLocation.fromNamespaceAndPath("mekanism", "liquid/liquid");
        private static final ResourceLocation FLOWING_TEXTURE = ResourceLocation.fromNamespaceAndPath("mekanism", "liquid/liquid_flow");

        @Override
        public ResourceLocation getStillTexture() {
            return STILL_TEXTURE;
        }

        @Override
        public ResourceLocation getFlowingTexture() {
            return FLOWING_TEXTURE;
        }

        @Override
        public int getTintColor() {
            // The OR forces full opacity over the 24-bit colour.
            return 0xFF000000 | color;
        }
    }
}
