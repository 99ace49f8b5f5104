// Stand-in for JAOPCA (thelm.jaopca), written from the mod's callers.
package thelm.jaopca.compat.create;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/** JAOPCA's Create module: at common setup, a plate pressing recipe for each material that has plates. */
public class CreateCompatModule {
    private final List<String> materials;

    public CreateCompatModule(List<String> materials) {
        this.materials = materials;
    }

    public void onCommonSetup(FMLCommonSetupEvent event) {
        CreateHelper helper = CreateHelper.INSTANCE;
        for (String material : materials) {
            helper.registerPressingRecipe(ResourceLocation.fromNamespaceAndPath("jaopca", "create.material_to_plate." + material),
                    "ingots/" + material, "plates/" + material, 1);
        }
    }
}
