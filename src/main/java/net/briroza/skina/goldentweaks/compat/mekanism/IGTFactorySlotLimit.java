package net.briroza.skina.goldentweaks.compat.mekanism;

/**
 * 工厂槽位堆叠上限倍数的访问接口。
 */
public interface IGTFactorySlotLimit {

    /**
     * 获取工厂的槽位堆叠上限倍数。
     *
     * @return 槽位堆叠上限倍数
     */
    int goldentweaks$getStackLimitMultiplier();

    /**
     * 设置工厂的槽位堆叠上限倍数。
     *
     * @param multiplier 需要设置的堆叠上限倍数
     */
    void goldentweaks$setStackLimitMultiplier(int multiplier);
}
