// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;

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

    private final net.minecraft.client.renderer.entity.ItemRenderer itemRenderer = new net.minecraft.client.renderer.entity.ItemRenderer();

    public net.minecraft.client.renderer.entity.ItemRenderer getItemRenderer() {
        return itemRenderer;
    }
}
