// Stand-in for Thaumic Bases (tb), written from the mod's callers.
package tb.common.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** The redlon stem; it shows which side its fruit grew on. */
public class RedlonStemBlock extends Block {
    public static final EnumProperty<Attachment> ATTACHMENT = EnumProperty.create("attachment", Attachment.class);

    public RedlonStemBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(ATTACHMENT, Attachment.NONE));
    }

    public enum Attachment {
        NONE,
        NORTH,
        SOUTH,
        WEST,
        EAST
    }
}
