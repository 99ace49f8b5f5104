package net.briroza.skina.goldentweaks.compat.lootr;

import java.util.UUID;

/**
 * 由 Mixin 注入到 Lootr 存档数据上的打开状态访问接口。
 */
public interface LootrOpenedStateAccess {

    /**
     * 是否已被打开。
     *
     * @return 已打开为 {@code true}。
     */
    boolean gt$isOpened();

    /**
     * 直接设置打开标记。
     *
     * @param opened 新的打开标记值。
     */
    void gt$setOpened(boolean opened);

    /**
     * 查询指定 {@code player} 是否曾打开过本箱。
     *
     * @param player 请求者。
     * @return 曾打开为 {@code true}。
     */
    boolean gt$hasOpened(UUID player);

    /**
     * 标记指定 {@code player} 已打开本箱，供 {@link #gt$hasOpened(UUID)} 查询。
     *
     * @param player 打开者。
     */
    void gt$markOpened(UUID player);
}
