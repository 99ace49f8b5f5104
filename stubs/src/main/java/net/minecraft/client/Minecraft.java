// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

public class Minecraft {
    private static volatile Minecraft instance;

    private final Window window;
    public final Font font = new Font();
    public Screen screen;
    public LocalPlayer player;
    /** The world the client is in; null on the title screen. */
    public ClientLevel level;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private boolean pause;

    /** Creating a client makes it the instance getInstance() returns. */
    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public static void setInstance(Minecraft minecraft) {
        instance = minecraft;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window == null ? 0 : window.getWidth(), window == null ? 0 : window.getHeight());
        }
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public boolean isPaused() {
        return pause;
    }

    /** Runs the task at once, as if already on the client thread. */
    public void execute(Runnable task) {
        task.run();
    }

    /** Runs the task at once, as if already on the client thread, and hands back its result. */
    public <T> java.util.concurrent.CompletableFuture<T> submit(java.util.function.Supplier<T> task) {
        return java.util.concurrent.CompletableFuture.supplyAsync(task, this::execute);
    }

    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public net.minecraft.client.multiplayer.MultiPlayerGameMode gameMode = new net.minecraft.client.multiplayer.MultiPlayerGameMode();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final net.minecraft.client.resources.model.ModelManager modelManager = new net.minecraft.client.resources.model.ModelManager();

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public net.minecraft.client.resources.model.ModelManager getModelManager() {
        return modelManager;
    }

    /** The atlas at that location, as a lookup of its sprites by name. */
    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation location) {
        return modelManager.getAtlas(location)::getSprite;
    }

    private ResourceManager resourceManager = new MultiPackResourceManager(PackType.CLIENT_RESOURCES, java.util.List.of());
    /** The server the client itself runs, or null when it plays on a remote one. */
    public MinecraftServer singleplayerServer;

    /** The resource packs' files as the client loaded them. */
    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /** The client's options, with its key bindings. */
    public final Options options = new Options();

    public boolean hasSingleplayerServer() {
        return singleplayerServer != null;
    }
}
