// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client;

/** The client's options: its key bindings. */
public class Options {
    public final KeyMapping keyUse = new KeyMapping("key.use", "key.mouse.right", "key.categories.gameplay");
}
