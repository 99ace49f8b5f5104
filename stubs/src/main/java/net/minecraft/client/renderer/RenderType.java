// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    private static final RenderType LIGHTNING = new RenderType("lightning", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS,
            CompositeState.builder().setTransparencyState(LIGHTNING_TRANSPARENCY).createCompositeState(false));

    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final CompositeState state;

    private RenderType(String name, VertexFormat format, VertexFormat.Mode mode, CompositeState state) {
        super(name);
        this.format = format;
        this.mode = mode;
        this.state = state;
    }

    /** Public as the mod sees it (opened by an access transformer). */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, state);
    }

    public static RenderType lightning() {
        return LIGHTNING;
    }

    public static final class CompositeState {
        public final ShaderStateShard shader;
        public final TransparencyStateShard transparency;
        public final DepthTestStateShard depthTest;
        public final CullStateShard cull;
        public final WriteMaskStateShard writeMask;

        private CompositeState(CompositeStateBuilder builder) {
            this.shader = builder.shader;
            this.transparency = builder.transparency;
            this.depthTest = builder.depthTest;
            this.cull = builder.cull;
            this.writeMask = builder.writeMask;
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        public static final class CompositeStateBuilder {
            private ShaderStateShard shader;
            private TransparencyStateShard transparency;
            private DepthTestStateShard depthTest;
            private CullStateShard cull;
            private WriteMaskStateShard writeMask;

            public CompositeStateBuilder setShaderState(ShaderStateShard shader) {
                this.shader = shader;
                return this;
            }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard transparency) {
                this.transparency = transparency;
                return this;
            }

            public CompositeStateBuilder setDepthTestState(DepthTestStateShard depthTest) {
                this.depthTest = depthTest;
                return this;
            }

            public CompositeStateBuilder setCullState(CullStateShard cull) {
                this.cull = cull;
                return this;
            }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard writeMask) {
                this.writeMask = writeMask;
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(this);
            }
        }
    }
}
