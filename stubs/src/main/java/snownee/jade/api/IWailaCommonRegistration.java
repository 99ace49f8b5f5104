// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api;

import net.minecraft.world.level.block.Block;

public interface IWailaCommonRegistration {
    /** The provider appends server data for blocks of the given class (and its subclasses). */
    void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends Block> blockClass);
}
