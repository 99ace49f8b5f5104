// Stand-in for JAOPCA (thelm.jaopca), written from the mod's callers.
package thelm.jaopca.compat.create;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Registers Create recipes for JAOPCA's materials. */
public class CreateHelper {
    public static final CreateHelper INSTANCE = new CreateHelper();

    /** The ids of the pressing recipes registered. */
    public final List<ResourceLocation> pressingRecipes = new ArrayList<>();

    /** Registers a pressing recipe of the input into plates; tells whether it was registered. */
    public boolean registerPressingRecipe(ResourceLocation key, Object input, Object output, int count) {
        return pressingRecipes.add(key);
    }
}
