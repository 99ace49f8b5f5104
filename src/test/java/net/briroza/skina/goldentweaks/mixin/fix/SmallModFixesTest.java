/*
 * Checks patched behaviour in four mods after StandInLauncher has been launched once: Spectrum's
 * incoming-damage listener, Apothic Enchanting's enchantment-info lookup, the Biomes O' Plenty
 * anomaly's render state, and Silent Gear's item sets and data loading. Each test builds its own
 * objects. Where a test touches static state (weaponHits, ENCHANTMENT_INFO, OPTIMIZE_ERROR_BLOCK),
 * it either compares against a value read beforehand or puts the state back in a finally block.
 */
package net.briroza.skina.goldentweaks.mixin.fix;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Map;

import biomesoplenty.block.entity.AnomalyBlockEntity;

import de.dafuqs.spectrum.registries.SpectrumEventListeners;
import dev.shadowsoffire.apothic_enchanting.ApothicEnchanting;
import dev.shadowsoffire.apothic_enchanting.EnchantmentInfo;

import net.briroza.skina.goldentweaks.config.GoldenTweaksClientConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.silentchaos512.gear.core.DataResourceManager;
import net.silentchaos512.gear.gear.GearJsonException;
import net.silentchaos512.gear.item.GearItemSet;
import net.silentchaos512.gear.setup.GearItemSets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Spectrum's damage listener, Apothic Enchanting's early lookups, BOP's anomaly render state, Silent Gear's tab and data reload. */
class SmallModFixesTest {
    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void spectrumDamageListenerTakesHitsWithoutAWeapon() {
        ServerLevel level = new ServerLevel();
        LivingEntity target = new LivingEntity(level);
        // The DamageSource has no attacker and no direct entity, and the listener must accept it
        // without throwing.
        assertDoesNotThrow(() -> SpectrumEventListeners.onLivingIncomingDamage(new LivingIncomingDamageEvent(target, new DamageSource(null, null))));
        Player player = new Player(level);
        player.getInventory().setItem(0, new ItemStack(new Item(new Item.Properties())));
        // weaponHits is static and may already count other hits, so the check compares against the
        // value read just before.
        int hits = SpectrumEventListeners.weaponHits;
        // This time the player is both attacker and direct source and holds an item in slot 0, so
        // exactly one weapon hit is counted.
        SpectrumEventListeners.onLivingIncomingDamage(new LivingIncomingDamageEvent(target, new DamageSource(player, player)));
        assertEquals(hits + 1, SpectrumEventListeners.weaponHits);
    }

    @Test
    void apothicEnchantingAnswersAFallbackUntilItsDataLoads() {
        // The holder has no owner and wraps a bare Enchantment, with no Apothic Enchanting data
        // behind it.
        Holder<Enchantment> sharpness = new Holder.Reference<>(null, new Enchantment());
        // The check uses assertEquals, not assertSame: before data loads, the lookup answers a
        // value equal to EnchantmentInfo.fallback rather than a stored instance.
        assertEquals(EnchantmentInfo.fallback(sharpness), ApothicEnchanting.getEnchInfo(sharpness));
        EnchantmentInfo loaded = new EnchantmentInfo(sharpness, true);
        ApothicEnchanting.ENCHANTMENT_INFO.put(sharpness, loaded);
        try {
            assertSame(loaded, ApothicEnchanting.getEnchInfo(sharpness));
        } finally {
            // The map is cleared in finally so it is empty again for later tests, even if the
            // assert fails.
            ApothicEnchanting.ENCHANTMENT_INFO.clear();
        }
    }

    @Test
    void anomalyShowsOneVanillaModelBlockPerTenSeconds() {
        Level level = new Level(true);
        // The anomaly's own state is air, which the last assert expects back when the optimisation
        // is off.
        AnomalyBlockEntity anomaly = new AnomalyBlockEntity(new BlockPos(3, 4, 5), Blocks.AIR.defaultBlockState());
        anomaly.setLevel(level);
        BlockState shown = anomaly.getRenderState();
        assertEquals("minecraft", BuiltInRegistries.BLOCK.getKey(shown.getBlock()).getNamespace());
        assertEquals(RenderShape.MODEL, shown.getRenderShape());
        // Tick 199 is the last tick of a ten-second (200-tick) window starting at tick 0, so the
        // shown block must not change yet.
        level.setGameTime(199);
        assertSame(shown, anomaly.getRenderState());
        try {
            // With OPTIMIZE_ERROR_BLOCK off, the entity answers its own air state; finally sets
            // the flag back to true even if the assert fails.
            GoldenTweaksClientConfig.OPTIMIZE_ERROR_BLOCK.set(false);
            assertSame(Blocks.AIR.defaultBlockState(), anomaly.getRenderState());
        } finally {
            GoldenTweaksClientConfig.OPTIMIZE_ERROR_BLOCK.set(true);
        }
    }

    @Test
    void silentGearListsNoGearSetsAndSkipsUndecodableData() {
        // Even after a set is registered, the patched iterator must yield nothing.
        GearItemSets.register(new GearItemSet<>("sword"));
        assertFalse(GearItemSets.getIterator().hasNext());

        DataResourceManager<String> materials = new DataResourceManager<>("materials", json -> {
            // Data without a name makes the decoder throw GearJsonException, which the reload must
            // skip rather than abort on.
            if (!json.has("name")) throw new GearJsonException("no name");
            return json.get("name").getAsString();
        });
        // There are two resources: iron decodes to "Iron", while broken ("{}") throws. The lambda
        // ignores its path and filter arguments.
        materials.onResourceManagerReload((path, filter) -> Map.of(
                ResourceLocation.fromNamespaceAndPath("silentgear", "materials/iron.json"), new Resource("vanilla", "{\"name\":\"Iron\"}"),
                ResourceLocation.fromNamespaceAndPath("silentgear", "materials/broken.json"), new Resource("pack", "{}")));
        // Only the decodable resource is kept, so one value is left and Map.of's ordering cannot
        // affect the list.
        assertEquals(List.of("Iron"), List.copyOf(materials.getObjects().values()));
    }
}
