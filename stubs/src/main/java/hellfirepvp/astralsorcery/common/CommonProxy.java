// Stand-in for Astral Sorcery (hellfirepvp.astralsorcery), written from the mod's callers.
package hellfirepvp.astralsorcery.common;

import hellfirepvp.astralsorcery.common.item.AstrolabeItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public class CommonProxy {
    public final Item astrolabe = new AstrolabeItem(new Item.Properties());

    /** Lists Astral Sorcery's items in its creative tab. */
    public void onBuildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        event.accept(astrolabe);
    }
}
