/*
 * Client render hook that draws one translucent column per focal point node. onRenderLevelStage
 * does all gating and per-node distance and alpha math, then passes world-space coordinates to
 * drawColumn. drawColumn builds two crossed planes, each drawn from both sides, through quad. The
 * pose is pushed and shifted by the negative camera position before the loop, then popped. The
 * lightning buffer is flushed after the loop, so all columns go out in one batch.
 */
package net.briroza.skina.goldentweaks.compat.astralsorcery;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import hellfirepvp.astralsorcery.common.data.sync.SyncDataManager;
import hellfirepvp.astralsorcery.common.data.sync.client.FocalPointClientData;
import hellfirepvp.astralsorcery.common.focal.node.FocalPointNode;
import hellfirepvp.astralsorcery.common.item.AstrolabeItem;
import hellfirepvp.astralsorcery.common.lib.types.SyncDataTypesAS;
import hellfirepvp.astralsorcery.common.util.data.Vector3;
import hellfirepvp.astralsorcery.common.util.level.DayTimeHelper;

import java.util.List;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/**
 * Renders a vertical beam column at each nearby Astral Sorcery focal point node
 * during the night, from 20 blocks below to 90 blocks above the world surface.
 * Columns fade with horizontal distance and are dimmer while no astrolabe is in use.
 *
 * Client-only; gated entirely by {@link GoldenTweaksClientConfig#doAstralSorceryFocalColumn()}.
 */
public final class GTFocalPointColumnRenderer {

	/**
	 * Serves both as the query radius passed to getNodes and as the horizontal cutoff and fade
	 * divisor below.
	 */
	private static final double VISIBLE_RANGE = 96.0D;

	/**
	 * Half-width of each plane, so every plane spans 1.2 blocks.
	 */
	private static final float COLUMN_RADIUS = 0.6F;

	/**
	 * Offset below the WORLD_SURFACE heightmap Y at the column; COLUMN_ABOVE is the matching
	 * offset above.
	 */
	private static final int COLUMN_BELOW = 20;

	private static final int COLUMN_ABOVE = 90;

	private GTFocalPointColumnRenderer() {}

	@SubscribeEvent
	public static void onRenderLevelStage(RenderLevelStageEvent event) {
		// The event fires once per stage, so drawing in this one stage draws the columns once per
		// frame.
		if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
		if (!GoldenTweaksClientConfig.doAstralSorceryFocalColumn()) return;

		Minecraft mc = Minecraft.getInstance();
		ClientLevel level = mc.level;
		Player player = mc.player;
		if (level == null || player == null || mc.isPaused()) return;

		float night = DayTimeHelper.getCurrentDaytimeDistribution(level);
		// The night factor is multiplied into every alpha; a value of zero or less returns before
		// any node query or buffer work.
		if (night <= 0F) return;

		boolean scoping = AstrolabeItem.isUsingAstrolabe(player);

		FocalPointClientData data = SyncDataManager.getInstance().getClientData(SyncDataTypesAS.FOCAL_POINT);
		// The node list is filtered again below by horizontal distance from the block centre, so a
		// returned node can still be skipped.
		List<FocalPointNode> nodes = data.getNodes(level, new Vector3(player), VISIBLE_RANGE);
		if (nodes.isEmpty()) return;

		MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
		// The same render type is flushed by endBatch after the loop.
		VertexConsumer vb = buffers.getBuffer(RenderType.lightning());

		PoseStack pose = event.getPoseStack();
		pose.pushPose();
		Vec3 cam = event.getCamera().getPosition();
		// With the camera offset applied to the pose, vertices can be given in absolute world
		// coordinates.
		pose.translate(-cam.x, -cam.y, -cam.z);
		Matrix4f matrix = pose.last().pose();

		for (FocalPointNode node : nodes) {
			// Without the astrolabe in use, only nodes that have a focal position
			// get a column.
			if (!scoping && node.getFocalPosition().isEmpty()) continue;

			BlockPos column = node.getPos().toBlockPos(0);
			double dx = column.getX() + 0.5D - player.getX();
			double dz = column.getZ() + 0.5D - player.getZ();
			double horizontal = Math.sqrt(dx * dx + dz * dz);
			if (horizontal > VISIBLE_RANGE) continue;

			// Worked example: at 24 blocks the fade is 1 - 24/96 = 0.75, and at 90 blocks it is
			// 0.0625, clamped up to 0.35. With night 1 and no astrolabe, 0.75 becomes 0.45 and the
			// colour below is (int)(0.45*255) = 114.
			float alpha = (float) Mth.clamp(1D - horizontal / VISIBLE_RANGE, 0.35D, 1D) * night;
			if (!scoping) alpha *= 0.6F;

			// Only the column's x/z is used; the node's own height is ignored. Example: surface 64
			// gives a column from Y 44 to Y 154.
			int surfaceY = level.getHeightmapPos(Heightmap.Types.WORLD_SURFACE, column).getY();
			float x = column.getX() + 0.5F;
			float z = column.getZ() + 0.5F;

			// The cast truncates toward zero, and the clamp bounds the result to the 0..255 alpha
			// range.
			int color = (int) (alpha * 255F);
			drawColumn(vb, matrix,
					x, z,
					surfaceY - COLUMN_BELOW, surfaceY + COLUMN_ABOVE,
					Mth.clamp(color, 0, 255));
		}

		// The pose is restored before the batch is flushed.
		pose.popPose();
		buffers.endBatch(RenderType.lightning());
	}

	private static void drawColumn(VertexConsumer vb, Matrix4f matrix,
								   float x, float z, int y0, int y1, int alpha) {
		float r = COLUMN_RADIUS;
		// The second quad repeats the first plane with reversed vertex order, so the plane has a
		// face toward either side. The last two quads do the same for the plane along z.
		quad(vb, matrix, x - r, y0, z, x + r, y0, z, x + r, y1, z, x - r, y1, z, alpha);
		quad(vb, matrix, x + r, y0, z, x - r, y0, z, x - r, y1, z, x + r, y1, z, alpha);
		quad(vb, matrix, x, y0, z - r, x, y0, z + r, x, y1, z + r, x, y1, z - r, alpha);
		quad(vb, matrix, x, y0, z + r, x, y0, z - r, x, y1, z - r, x, y1, z + r, alpha);
	}

	private static void quad(VertexConsumer vb, Matrix4f matrix,
							 float x1, float y1, float z1,
							 float x2, float y2, float z2,
							 float x3, float y3, float z3,
							 float x4, float y4, float z4,
							 int alpha) {
		// Pale blue-white tint.
		vb.addVertex(matrix, x1, y1, z1).setColor(235, 240, 255, alpha);
		vb.addVertex(matrix, x2, y2, z2).setColor(235, 240, 255, alpha);
		vb.addVertex(matrix, x3, y3, z3).setColor(235, 240, 255, alpha);
		vb.addVertex(matrix, x4, y4, z4).setColor(235, 240, 255, alpha);
	}
}
