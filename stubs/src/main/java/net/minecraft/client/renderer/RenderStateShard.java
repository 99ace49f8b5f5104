// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer;

/** A named piece of render state; the shards the mod reads are public as the mod sees them (opened by an access transformer). */
public abstract class RenderStateShard {
    public static final ShaderStateShard POSITION_COLOR_SHADER = new ShaderStateShard("position_color");
    public static final TransparencyStateShard LIGHTNING_TRANSPARENCY = new TransparencyStateShard("lightning_transparency");
    public static final DepthTestStateShard LEQUAL_DEPTH_TEST = new DepthTestStateShard("<=");
    public static final CullStateShard NO_CULL = new CullStateShard(false);
    public static final WriteMaskStateShard COLOR_WRITE = new WriteMaskStateShard(true, false);

    protected final String name;

    /**
     * Holds only a name here; Minecraft's shards also carry setup and clear actions that apply
     * render state.
     */
    protected RenderStateShard(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Takes a shader name here, not Minecraft's supplier of the shader program.
     */
    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String shader) {
            super("shader[" + shader + "]");
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name);
        }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String function) {
            super("depth_test[" + function + "]");
        }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) {
            super("cull[" + cull + "]");
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean writeColor, boolean writeDepth) {
            super("write_mask[color=" + writeColor + ", depth=" + writeDepth + "]");
        }
    }
}
