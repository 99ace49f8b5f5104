/*
 * This exposes two members of Sophisticated Storage's nested tier upgrade definition class: the
 * storage block the upgrade creates and the block-state properties to copy. Any definition
 * instance cast to this interface can call them.
 */
package net.briroza.skina.goldentweaks.mixin.compat.sophisticatedstorage;

import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;
import net.p3pp3rf1y.sophisticatedstorage.block.StorageBlockBase;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Invokers for SS's {@code TierUpgradeDefinition#newBlock} and
 * {@code TierUpgradeDefinition#getPropertiesToCopy}. */
@Mixin(targets = "net.p3pp3rf1y.sophisticatedstorage.item.StorageTierUpgradeItem$TierUpgradeDefinition",
        remap = false)
public interface TierUpgradeDefinitionAccessor {
    @Invoker("newBlock")
    StorageBlockBase gt$newBlock();

    @Invoker("getPropertiesToCopy")
    List<Property<?>> gt$getPropertiesToCopy();
}
