// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.server;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;

/** A running server with its overworld; tasks run at once, as if already on the server thread. */
public class MinecraftServer {
    private final RegistryAccess registries;
    private final RecipeManager recipeManager = new RecipeManager();
    private final PackRepository packRepository = new PackRepository();
    private final ServerLevel overworld;
    /** The pack selections of every resource reload asked for, oldest first. */
    public final java.util.List<Collection<String>> reloads = new java.util.ArrayList<>();

    public MinecraftServer(RegistryAccess registries) {
        this.registries = registries;
        this.overworld = new ServerLevel(this, Level.OVERWORLD);
    }

    public RegistryAccess registryAccess() {
        return registries;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public PackRepository getPackRepository() {
        return packRepository;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        reloads.add(selectedIds);
        return CompletableFuture.completedFuture(null);
    }

    private ResourceManager resourceManager = new MultiPackResourceManager(PackType.SERVER_DATA, java.util.List.of());

    /** The data packs' files as the server loaded them. */
    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }
}
