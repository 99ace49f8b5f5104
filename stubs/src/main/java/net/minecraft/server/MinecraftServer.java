// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/**
 * A running server over its data, with the overworld as its one level; tasks run at once, as if
 * already on the server thread.
 */
public class MinecraftServer {
    private final RegistryAccess registries;
    private final ResourceManager resourceManager;
    private final RecipeManager recipeManager = new RecipeManager();
    private final PackRepository packRepository = new PackRepository();
    private final List<ServerLevel> levels = new ArrayList<>();
    /** The pack selections of every resource reload asked for, oldest first. */
    public final List<Collection<String>> reloads = new ArrayList<>();

    /** A server over the data with the built-in registries. */
    public MinecraftServer(ResourceManager resourceManager) {
        this(RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY), resourceManager);
    }

    public MinecraftServer(RegistryAccess registries, ResourceManager resourceManager) {
        this.registries = registries;
        this.resourceManager = resourceManager;
        levels.add(new ServerLevel(this, Level.OVERWORLD));
    }

    public RegistryAccess registryAccess() {
        return registries;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public PackRepository getPackRepository() {
        return packRepository;
    }

    public ServerLevel overworld() {
        return levels.get(0);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        reloads.add(selectedIds);
        return CompletableFuture.completedFuture(null);
    }
}
