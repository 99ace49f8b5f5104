// Stand-in for Academy (AC), written from the mod's callers.
package com.mohistmc.academy.world;

import java.util.function.Supplier;

import com.mohistmc.academy.entity.RailgunBeamEntity;
import com.mohistmc.academy.world.entity.CoinEntity;

import net.minecraft.world.entity.EntityType;

public final class AcademyEntities {
    private static final EntityType<CoinEntity> COIN = new EntityType<>("academy:coin");
    private static final EntityType<RailgunBeamEntity> BEAM = new EntityType<>("academy:railgun_beam");
    public static final Supplier<EntityType<CoinEntity>> COIN_ENTITY = () -> COIN;
    public static final Supplier<EntityType<RailgunBeamEntity>> RAILGUN_BEAM = () -> BEAM;

    private AcademyEntities() {
    }
}
