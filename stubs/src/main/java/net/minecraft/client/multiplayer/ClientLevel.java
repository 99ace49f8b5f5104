// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/** The client's copy of the world, with the recipes and registries the server sent. */
public class ClientLevel extends Level {
    private final RecipeManager recipeManager;
    private final RegistryAccess registries;

    /** A client world of its own: no recipes yet, the built-in registries. */
    public ClientLevel() {
        this(new RecipeManager(), RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY));
    }

    public ClientLevel(RecipeManager recipeManager, RegistryAccess registries) {
        super(true);
        this.recipeManager = recipeManager;
        this.registries = registries;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registries;
    }
}
