/*
 * This makes the block-upgrade-definition lookup of Sophisticated Storage's nested TierUpgrade
 * class callable through this interface.
 */
package net.briroza.skina.goldentweaks.mixin.compat.sophisticatedstorage;

import java.util.Optional;

import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Invoker for SS's {@code TierUpgrade#getBlockUpgradeDefinition}. */
@Mixin(targets = "net.p3pp3rf1y.sophisticatedstorage.item.StorageTierUpgradeItem$TierUpgrade", remap = false)
public interface TierUpgradeAccessor {
    /**
     * The Optional's element type is left as a wildcard. The contained definition can be cast to
     * TierUpgradeDefinitionAccessor, which is mixed into that definition class.
     */
    @Invoker("getBlockUpgradeDefinition")
    Optional<?> gt$getBlockUpgradeDefinition(Block block);
}
