/*
 * Draws an animated additive glow behind GUI item icons for a fixed set of reactor solids. render
 * picks a colour with glowRgb and reads the current pose and the GLOW buffer. It then emits one
 * translucent disc and ten rotated fan petals as raw triangles through drawDisc, drawFan, triangle
 * and vertex. Petal angles and sizes are fixed once at class load, so every icon shows the same
 * layout, while wall-clock time drives the rotation and pulsing. Colours pack a 0 to 1 alpha into
 * the top byte over a 24-bit RGB value.
 */
package net.briroza.skina.goldentweaks.content.reactors.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Random;

import net.briroza.skina.goldentweaks.content.reactors.GTReactorItems;
import net.briroza.skina.goldentweaks.content.reactors.GTReactorSolid;
import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

/**
 * GUI item glow: a soft radial disc that fades to transparent at its rim and ten
 * rotating, pulsing additive fan petals drawn around the item icon.
 */
public final class GTItemGlowRenderer {
    private static final int FAN_COUNT = 10;
    private static final int DISC_SEGMENTS = 24;
    // Centre of the 16px item icon.
    private static final float ICON_CENTER = 8.0F;
    private static final float SCALE = 13.0F;

    // Deterministic petal layout from a fixed seed.
    private static final float[] FAN_ANGLE = new float[FAN_COUNT];
    private static final float[] FAN_RADIUS = new float[FAN_COUNT];
    private static final float[] FAN_WIDTH = new float[FAN_COUNT];

    static {
        Random random = new Random(245L);
        for (int i = 0; i < FAN_COUNT; i++) {
            FAN_ANGLE[i] = random.nextFloat() * 360.0F;
            // Radius falls in 5 to 25 thirtieths of SCALE, about 2.2 to 10.8 px; the width on the
            // next line falls in 1 to 3 thirtieths, about 0.43 to 1.3 px.
            FAN_RADIUS[i] = (random.nextFloat() * 20.0F + 5.0F) / 30.0F * SCALE;
            FAN_WIDTH[i] = (random.nextFloat() * 2.0F + 1.0F) / 30.0F * SCALE;
        }
    }

    /** Additive position-colour triangles that test depth but only write colour. */
    private static final RenderType GLOW = RenderType.create("goldentweaks_item_glow",
            DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.TRIANGLES, 1536, false, true,
            RenderType.CompositeState.builder()
            .setShaderState(RenderStateShard.POSITION_COLOR_SHADER)
            .setTransparencyState(RenderStateShard.LIGHTNING_TRANSPARENCY)
            .setDepthTestState(RenderStateShard.LEQUAL_DEPTH_TEST)
            .setCullState(RenderStateShard.NO_CULL)
            .setWriteMaskState(RenderStateShard.COLOR_WRITE)
            .createCompositeState(false));

    /**
     * Only 24 bits of colour are used, because color ORs the alpha into the top byte and any bits
     * set there would corrupt it.
     */
    private static final int YELLOW_HALO = 0xF5D86A;

    // Solids that get the yellow halo; every other item gets no glow.
    private static final GTReactorSolid[] YELLOW_HALO_SOLIDS = {GTReactorSolid.CYCLOPARAPHENYLENE_8, GTReactorSolid.G_I_LINE_PHOTORESIST, GTReactorSolid.ISOPRENE_CROSSLINKED_PHOTORESIST, GTReactorSolid.KRF_PHOTORESIST, GTReactorSolid.NANO_ACTIVATED_PARTICLES};

    private GTItemGlowRenderer() {
    }

    /** Draws the glow around the item icon at the given GUI position, if the item has one. */
    public static void render(GuiGraphics graphics, ItemStack stack, int x, int y) {
        // glowRgb signals no glow with 0xFFFFFFFF, which is -1 as an int, so every item outside
        // the halo list stops here. Real colours are 24-bit and therefore never negative.
        int rgb = glowRgb(stack);
        if (rgb < 0) {
            return;
        }
        // Reading the current pose matrix makes the glow follow any translation or scale the
        // caller has pushed. Vertices are queued in the shared buffer source rather than drawn
        // immediately.
        Matrix4f pose = graphics.pose().last().pose();
        VertexConsumer consumer = graphics.bufferSource().getBuffer(GLOW);
        float centerX = x + ICON_CENTER;
        float centerY = y + ICON_CENTER;

        // Wall-clock seconds, wrapped every 100 seconds.
        float seconds = Util.getMillis() % 100_000L / 1000.0F;
        // 14.4 degrees a second gives 1440 degrees over the 100-second wrap, exactly four turns,
        // so the rotation shows no jump when the clock wraps.
        float rotation = seconds * 14.4F;
        // The disc radius breathes between about 8.95 and 10.55 px around the 8 px icon centre.
        float discRadius = 9.75F + Mth.sin(seconds * 2.0F) * 0.8F;
        drawDisc(consumer, pose, centerX, centerY, discRadius, 0.38F, rgb);

        for (int i = 0; i < FAN_COUNT; i++) {
            // Each petal scales between 0.7 and 1.0 of its size, offset in phase by 1.7 radians
            // per index so the petals don't pulse together.
            float pulse = 0.85F + 0.15F * Mth.sin(seconds * 2.6F + i * 1.7F);
            // Converts degrees to radians; for example, a base angle of 90 with zero rotation
            // gives π/2.
            float angle = (FAN_ANGLE[i] + rotation) * ((float) Math.PI / 180.0F);
            drawFan(consumer, pose, centerX, centerY, angle,
                    FAN_RADIUS[i] * pulse, FAN_WIDTH[i] * pulse, rgb);
        }
    }

    private static int glowRgb(ItemStack stack) {
        for (GTReactorSolid solid : YELLOW_HALO_SOLIDS) {
            if (stack.is(GTReactorItems.item(solid).get())) {
                return YELLOW_HALO;
            }
        }
        return 0xFFFFFFFF;
    }

    // Circle from center (alpha) to the rim (transparent), as 24 triangles.
    private static void drawDisc(VertexConsumer consumer, Matrix4f pose, float centerX, float centerY,
                                 float radius, float alpha, int rgb) {
        // At alpha 0.38 the core gets 96 in the top byte, giving 0x60F5D86A for the yellow halo,
        // while the transparent rim makes the disc fade out.
        int core = color(alpha, rgb);
        int edge = color(0.0F, rgb);
        for (int i = 0; i < DISC_SEGMENTS; i++) {
            // Each of the 24 wedges spans 15 degrees. The centre vertex is repeated per wedge
            // because the mode is plain TRIANGLES, not a fan, and with NO_CULL the winding order
            // hides no wedge.
            float a0 = i * 6.2831855F / DISC_SEGMENTS;
            float a1 = (i + 1) * 6.2831855F / DISC_SEGMENTS;
            vertex(consumer, pose, centerX, centerY, core);
            vertex(consumer, pose, centerX + Mth.cos(a1) * radius, centerY + Mth.sin(a1) * radius, edge);
            vertex(consumer, pose, centerX + Mth.cos(a0) * radius, centerY + Mth.sin(a0) * radius, edge);
        }
    }

    // Three triangles around the centre, rotated to the petal angle; the centre glows, the tips fade.
    private static void drawFan(VertexConsumer consumer, Matrix4f pose, float centerX, float centerY,
                                float angle, float radius, float width, int rgb) {
        int core = color(0.55F, rgb);
        int edge = color(0.0F, rgb);
        float cos = Mth.cos(angle), sin = Mth.sin(angle);
        // The first triangle joins the centre to points at 210 and 330 degrees on the petal
        // radius, forming the long blade. The next two use the small width and meet at the point
        // at 90 degrees, closing the shape around the centre.
        triangle(consumer, pose, centerX, centerY, core, edge, -0.866F * radius, -0.5F * radius, 0.866F * radius, -0.5F * radius, cos, sin);
        triangle(consumer, pose, centerX, centerY, core, edge, 0.866F * width, -0.5F * width, 0.0F, width, cos, sin);
        triangle(consumer, pose, centerX, centerY, core, edge, 0.0F, width, -0.866F * width, -0.5F * width, cos, sin);
    }

    private static void triangle(VertexConsumer consumer, Matrix4f pose, float centerX, float centerY,
                                 int core, int edge, float ax, float ay, float bx, float by, float cos, float sin) {
        vertex(consumer, pose, centerX, centerY, core);
        // Applies a standard 2D rotation to the local offset by the petal angle, then shifts the
        // result to the icon centre.
        vertex(consumer, pose, centerX + ax * cos - ay * sin, centerY + ax * sin + ay * cos, edge);
        vertex(consumer, pose, centerX + bx * cos - by * sin, centerY + bx * sin + by * cos, edge);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, float x, float y, int color) {
        // z is 0, so depth comes only from the pose. With the LEQUAL test and colour-only writes,
        // the glow is hidden by anything drawn nearer, but it never depth-rejects other glow
        // triangles.
        consumer.addVertex(pose, x, y, 0.0F).setColor(color);
    }

    private static int color(float alpha, int rgb) {
        // Alpha is clamped and then truncated, so 0.55 becomes 140 (0x8C). The shift fills bits 24
        // to 31, and the OR relies on rgb having none of those bits set.
        return (int) (Mth.clamp(alpha, 0.0F, 1.0F) * 255.0F) << 24 | rgb;
    }
}
