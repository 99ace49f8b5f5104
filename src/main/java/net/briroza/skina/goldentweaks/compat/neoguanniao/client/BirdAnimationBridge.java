/*
 * Advances the held-preview animation for bird entities by calling tickAnimationPreview with the
 * game time and returning true. Any other mob returns false without doing anything.
 */
package net.briroza.skina.goldentweaks.compat.neoguanniao.client;

import java.util.concurrent.atomic.AtomicBoolean;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.neoguanniao.content.bird.core.AbstractBirdEntity;
import net.minecraft.world.entity.Mob;

/**
 * 抱持预览的动画推进桥：目标是 {@code AbstractBirdEntity} 时，
 * 调用其 {@code tickAnimationPreview} 推进预览动画。
 */
public final class BirdAnimationBridge {

	private static final AtomicBoolean LOGGED = new AtomicBoolean();

	private BirdAnimationBridge() {
	}

	/** @return 是鸟且已接管预览动画推进。 */
	public static boolean tickPreview(Mob mob, long gameTime) {
		if (mob instanceof AbstractBirdEntity<?> bird) {
			bird.tickAnimationPreview(gameTime);
			// compareAndSet lets exactly one caller win, even across threads, so the info line is
			// logged once per run.
			if (LOGGED.compareAndSet(false, true)) {
				GoldenTweaks.LOGGER
						.info("[CarryOn 兼容] 已接管观鸟的抱持预览动画（tickAnimationPreview，本条只打印一次）");
			}
			return true;
		}
		return false;
	}
}
