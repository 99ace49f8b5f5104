// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
}
