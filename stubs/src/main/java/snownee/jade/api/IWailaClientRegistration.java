// Stand-in for the Jade mod (snownee.jade), written from the mod's callers.
package snownee.jade.api;

import net.minecraft.world.level.block.Block;

public interface IWailaClientRegistration {
    /** The component adds to the tooltip of blocks of the given class (and its subclasses). */
    void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass);
}
