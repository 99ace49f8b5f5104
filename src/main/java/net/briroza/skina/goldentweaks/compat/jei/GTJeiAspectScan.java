package net.briroza.skina.goldentweaks.compat.jei;

import mezz.jei.api.helpers.IStackHelper;
import mezz.jei.api.ingredients.subtypes.UidContext;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.world.item.ItemStack;

/**
 * JEI 扫表期的 UID 瘦身。
 *
 * <ul>
 *   <li>{@link #fastScan} —— 配置开启且物品没有任何组件改动时视为「快扫」物品。</li>
 *   <li>{@link #dedupKey} —— 快扫物品只用其自身的 {@link ItemStack#getItem()} 做去重键，
 *       其余走 {@code getUidForStack}。</li>
 *   <li>{@link #probeOrNull} —— 快扫物品返回 null，其余走 {@code getUidForStack}。</li>
 * </ul>
 *
 * <p>均受 {@code JEI_ASPECT_SCAN_SKIP_UID} 控制（设 false 等价于不修补）。
 */
public final class GTJeiAspectScan {

    private GTJeiAspectScan() {
    }

    /**
     * 是否可跳过 UID 计算：需配置开启，且物品的组件补丁为空。
     */
    public static boolean fastScan(ItemStack stack) {
        return GoldenTweaksClientConfig.JEI_ASPECT_SCAN_SKIP_UID.get().booleanValue()
                && stack.getComponentsPatch().isEmpty();
    }

    /**
     * 物品列表去重用 UID：快扫物品按 {@link ItemStack#getItem()} 做键，
     * 其余走 {@code getUidForStack}。
     */
    public static Object dedupKey(IStackHelper helper, ItemStack stack, UidContext context) {
        return fastScan(stack) ? stack.getItem() : helper.getUidForStack(stack, context);
    }

    public static Object probeOrNull(IStackHelper helper, ItemStack stack, UidContext context) {
        return fastScan(stack) ? null : helper.getUidForStack(stack, context);
    }
}
