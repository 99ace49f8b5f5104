// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.nbt;

/** Bounds how much NBT a read may allocate; the unlimited one never refuses. */
public class NbtAccounter {
    private final long quota;

    public NbtAccounter(long quota) {
        this.quota = quota;
    }

    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter(Long.MAX_VALUE);
    }

    public long getQuota() {
        return quota;
    }
}
