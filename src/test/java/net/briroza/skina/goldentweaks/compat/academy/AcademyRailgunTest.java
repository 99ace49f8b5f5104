/*
 * Exercises Academy server behaviour on its own ServerLevel and ServerPlayer. JUnit makes a new
 * instance for each test method, so game mode, attributes and attached ability data never carry
 * from one test to the next. A coin is thrown with a right-click event before the railgun is
 * released, because a release with no coin in the air fails. The tests cover loop sounds that wait
 * for unbound sounds, Thermal coins and their saved variant, the doubled railgun with its beam and
 * queued block breaking, spell-power damage scaling, and Storm Wing's fall protection.
 */
package net.briroza.skina.goldentweaks.compat.academy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import com.mohistmc.academy.client.renderer.RailgunBeamRenderer;
import com.mohistmc.academy.client.sound.AbilityLoopSoundManager;
import com.mohistmc.academy.client.sound.MachineLoopSoundManager;
import com.mohistmc.academy.entity.RailgunBeamEntity;
import com.mohistmc.academy.skill.AcademyAttachments;
import com.mohistmc.academy.skill.AcademyDamageHelper;
import com.mohistmc.academy.skill.PlayerAbilityData;
import com.mohistmc.academy.skill.SkillDamageSource;
import com.mohistmc.academy.skill.ability.electromaster.RailgunEffect;
import com.mohistmc.academy.skill.ability.vecmanip.StormWingEffect;
import com.mohistmc.academy.world.AcademySounds;
import com.mohistmc.academy.world.block.entity.ImagFusorBlockEntity;
import com.mohistmc.academy.world.block.entity.MetalFomerBlockEntity;
import com.mohistmc.academy.world.entity.CoinEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Academy on the server: Thermal coins as railgun rounds, the scaled shot and its block destruction, magic damage, Storm Wing. */
class AcademyRailgunTest {
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = new ServerPlayer(level);

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    /** Academy registers its sounds as the game loads; while one is unbound its loop sounds wait, then they play. */
    @Test
    void loopSoundsWaitUntilAcademysSoundsAreBound() throws Exception {
        // Reflection reaches DeferredHolder's value and AcademySoundGuard's static allBound so the
        // test can unbind EM_RAILGUN and clear the guard's flag; the original value is kept in
        // sound and put back afterwards.
        Field value = DeferredHolder.class.getDeclaredField("value");
        Field allBound = AcademySoundGuard.class.getDeclaredField("allBound");
        value.setAccessible(true);
        allBound.setAccessible(true);
        Object sound = value.get(AcademySounds.EM_RAILGUN);
        value.set(AcademySounds.EM_RAILGUN, null);
        allBound.set(null, false);
        // Clearing both playing fields means a null afterwards shows that nothing started, rather
        // than a sound left over from earlier.
        AbilityLoopSoundManager.playing = null;
        MachineLoopSoundManager.playing = null;
        AbilityLoopSoundManager.tick(new ClientTickEvent.Post());
        MachineLoopSoundManager.tickMetalFormer(new MetalFomerBlockEntity(null, BlockPos.ZERO, null));
        assertNull(AbilityLoopSoundManager.playing);
        assertNull(MachineLoopSoundManager.playing);
        // Once EM_RAILGUN is bound again, the next ability tick plays it and an Imag Fusor tick
        // plays MACHINE_LOOP, even though the test left allBound false.
        value.set(AcademySounds.EM_RAILGUN, sound);
        AbilityLoopSoundManager.tick(new ClientTickEvent.Post());
        MachineLoopSoundManager.tickImagFusor(new ImagFusorBlockEntity(null, BlockPos.ZERO, null));
        assertSame(AcademySounds.EM_RAILGUN.value(), AbilityLoopSoundManager.playing);
        assertSame(AcademySounds.MACHINE_LOOP.value(), MachineLoopSoundManager.playing);
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    /**
     * The right-click must be cancelled even when no new coin leaves the hand, as on the second
     * flip below; the result is the first coin this player has in the air.
     */
    private CoinEntity flip(ItemStack coins) {
        assertTrue(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND, coins)).isCanceled());
        return CoinEntity.coinsInAir(player).getFirst();
    }

    @Test
    void aThermalCoinFlipsUpOnceAndComesBackAsItselfThroughASave() {
        // Three gold coins: the first flip uses one and launches it at 0.92 upward speed, and the
        // second throws nothing while that one is airborne, so 2 remain.
        ItemStack gold = new ItemStack(item("thermal:gold_coin"), 3);
        CoinEntity coin = flip(gold);
        assertEquals(2, gold.getCount());
        assertEquals(0.92, coin.getDeltaMovement().y, 1e-9);
        assertEquals(InteractionHand.MAIN_HAND, player.swingingArm);
        flip(gold);
        assertEquals(2, gold.getCount(), "no second coin while one is in the air");

        // The coin's item is saved under GoldenTweaksCoinVariant as its registry id, and a fresh
        // entity reading that tag settles back to the Thermal gold coin, just as the original
        // does.
        CompoundTag saved = new CompoundTag();
        coin.addAdditionalSaveData(saved);
        assertEquals("thermal:gold_coin", saved.getString("GoldenTweaksCoinVariant"));
        CoinEntity loaded = new CoinEntity(com.mohistmc.academy.world.AcademyEntities.COIN_ENTITY.get(), level);
        loaded.readAdditionalSaveData(saved);
        assertSame(item("thermal:gold_coin"), loaded.settleCoin().getItem());
        assertSame(item("thermal:gold_coin"), coin.settleCoin().getItem());

        player.setGameMode(GameType.CREATIVE);
        flip(gold).settleCoin();
        assertEquals(2, gold.getCount(), "creative players keep their coin");
    }

    @Test
    void aGoldCoinDoublesTheRailgunAndItsDiscBreaksBlocksOverLaterTicksWithoutDrops() {
        PlayerAbilityData data = player.getData(AcademyAttachments.PLAYER_ABILITY);
        assertFalse(new RailgunEffect().tryRelease(player, data, 20), "no coin, no shot");
        // Targets with 1000 health stand on the z axis at 20 and 80 blocks in front of the player,
        // with a block at z 30 in the line of fire, one block higher.
        player.setPos(0, 64, 0);
        LivingEntity near = target(20);
        LivingEntity far = target(80);
        BlockPos wall = new BlockPos(0, 65, 30);
        level.setBlockAndUpdate(wall, new Block().defaultBlockState());
        flip(new ItemStack(item("thermal:gold_coin"), 1));

        assertTrue(new RailgunEffect().tryRelease(player, data, 20));
        // Health started at 1000, so the health lost is the damage dealt; the gold coin also
        // extends the reach, which is why the target 80 blocks away is hit.
        float damage = 1000 - near.getHealth();
        assertTrue(damage > 115 && damage <= 120, "60 × 2 near the ray's centre: " + damage);
        assertTrue(far.getHealth() < 1000, "a gold shot reaches 100 blocks");
        // One gold release adds 0.01 railgun experience.
        assertEquals(0.01F, data.getExp("railgun"), 1e-6);

        // The beam spawns within 5 blocks of the player on x and z; its scale is read through the
        // GTBeamScale interface, and the renderer's lastWidth holds the width of the last beam it
        // drew.
        RailgunBeamEntity beam = level.getEntitiesOfClass(RailgunBeamEntity.class, new AABB(-5, 0, -5, 5, 200, 5), e -> true).getFirst();
        assertEquals(2.0F, ((GTBeamScale) beam).gt$getBeamScale());
        assertEquals(90, beam.getLength(), 1e-9);
        RailgunBeamRenderer renderer = new RailgunBeamRenderer();
        renderer.render(beam, 0, 0, new PoseStack(), null, 0);
        assertEquals(0.4F, renderer.lastWidth, 1e-6);

        // The wall is still standing after the shot; one server tick breaks it and leaves nothing
        // in the level's drops list.
        assertFalse(level.getBlockState(wall).getBlock() == net.minecraft.world.level.block.Blocks.AIR, "queued, not yet broken");
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(StandInLauncher.server));
        assertSame(net.minecraft.world.level.block.Blocks.AIR, level.getBlockState(wall).getBlock());
        assertTrue(level.drops.isEmpty());
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /**
     * Adds a living entity with 1000 health at x 0, y 64 and the given z, in line with a player
     * placed at (0, 64, 0).
     */
    private LivingEntity target(double z) {
        LivingEntity target = new LivingEntity(level);
        target.setHealth(1000);
        target.setPos(0, 64, z);
        level.addFreshEntity(target);
        return target;
    }

    @Test
    void academySkillDamageIsScaledBySpellPower() {
        // Ten damage at the default spell power of 1 leaves 990; with a base of 1.5 the next 10
        // deals 15, and 990 − 15 = 975 shows the damage is multiplied by spell power.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("irons_spellbooks", "spell_power");
        LivingEntity target = target(3);
        AcademyDamageHelper.hurt(player, target, SkillDamageSource.attack(player), 10);
        assertEquals(990, target.getHealth(), 1e-4, "a base power of 1 changes nothing");
        player.getAttribute(BuiltInRegistries.ATTRIBUTE.getHolder(id).orElseThrow()).setBaseValue(1.5);
        AcademyDamageHelper.hurt(player, target, SkillDamageSource.attack(player), 10);
        assertEquals(975, target.getHealth(), 1e-4);
    }

    @Test
    void stormWingGivesNoFlightButItsLearnersTakeNoFallDamage() {
        PlayerAbilityData data = player.getData(AcademyAttachments.PLAYER_ABILITY);
        StormWingEffect wing = new StormWingEffect();
        // Starting the charge must not grant flight; before the switch to creative the tick
        // returns false, and after it the tick returns true, zeroes a fall distance of 12 and adds
        // 0.00005 storm_wing experience.
        wing.onChargingStart(player, data);
        assertFalse(player.getAbilities().mayfly);
        assertFalse(wing.tick(player, data));
        player.setGameMode(GameType.CREATIVE);
        player.fallDistance = 12;
        assertTrue(wing.tick(player, data));
        assertEquals(0, player.fallDistance);
        assertEquals(0.00005F, data.getExp("storm_wing"), 1e-9);

        // A fall of 30 is cancelled only for a survival player who has learned storm_wing;
        // creative players, survival players without the skill and plain living entities still
        // fall, and nothing is dropped.
        assertFalse(NeoForge.EVENT_BUS.post(new LivingFallEvent(player, 30)).isCanceled(), "creative players are left alone");
        player.setGameMode(GameType.SURVIVAL);
        assertFalse(NeoForge.EVENT_BUS.post(new LivingFallEvent(player, 30)).isCanceled());
        data.getLearnedSkills().add("storm_wing");
        assertTrue(NeoForge.EVENT_BUS.post(new LivingFallEvent(player, 30)).isCanceled());
        assertFalse(NeoForge.EVENT_BUS.post(new LivingFallEvent(new LivingEntity(level), 30)).isCanceled());
        assertEquals(List.of(), level.drops);
    }
}
