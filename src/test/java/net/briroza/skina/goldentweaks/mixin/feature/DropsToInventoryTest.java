/*
 * Checks two ways drops go straight into a player's inventory once the launch has run:
 * TelepathicAffix.drops handling mob-kill and block-drop events when the killer holds, or shot
 * with, an item carrying a telepathic affix, and Spectrum's Inventory Insertion sending a dying
 * mob's drops to its attacker while no longer acting on mined blocks. Each test gets a new level,
 * player and flesh item from the instance fields, and fillInventory leaves slots 0 and 35 open so
 * a test can control how much room remains.
 */
package net.briroza.skina.goldentweaks.mixin.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import de.dafuqs.spectrum.registries.SpectrumEnchantmentKeys;
import de.dafuqs.spectrum.registries.SpectrumEnchantmentTags;
import dev.shadowsoffire.apotheosis.affix.AffixHelper;
import dev.shadowsoffire.apotheosis.affix.AffixInstance;
import dev.shadowsoffire.apotheosis.affix.effect.TelepathicAffix;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Drops straight into the inventory: Apotheosis' telepathic affix and Spectrum's Inventory Insertion, via ItemPickupUtil. */
class DropsToInventoryTest {
    /**
     * Instance fields are rebuilt for each test method under JUnit's default lifecycle, so every
     * inventory starts empty.
     */
    final ServerLevel level = new ServerLevel();
    final Player player = new Player(level);
    final Item flesh = item();

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    static Item item() {
        return new Item(new Item.Properties());
    }

    /**
     * A new item each call, so the telepathic stack never shares an item with the drops being
     * counted.
     */
    static ItemStack telepathic() {
        ItemStack stack = new ItemStack(item());
        AffixHelper.setAffixes(stack, List.of(new AffixInstance(new TelepathicAffix())));
        return stack;
    }

    /** Fills slots 1 to 34, leaving the main hand and slot 35. */
    void fillInventory() {
        for (int slot = 1; slot < 35; slot++) {
            player.getInventory().setItem(slot, new ItemStack(item()));
        }
    }

    @Test
    void telepathicKillsPutTheDropsInTheKillersInventory() {
        LivingEntity zombie = new LivingEntity(level);
        ItemEntity drop = new ItemEntity(level, 5, 0, 5, new ItemStack(flesh, 3));
        TelepathicAffix.drops(new LivingDropsEvent(zombie, new DamageSource(player, player), List.of(drop)));
        assertFalse(drop.isRemoved(), "no telepathy, no pickup");

        // Once slot 0, the main hand, holds the telepathic stack, the same event moves all 3 flesh
        // into the inventory and removes the drop entity.
        player.getInventory().setItem(0, telepathic());
        TelepathicAffix.drops(new LivingDropsEvent(zombie, new DamageSource(player, player), List.of(drop)));
        assertEquals(3, player.getInventory().countItem(flesh));
        assertTrue(drop.isRemoved());

        // The second player shoots: the damage source's direct entity is the arrow and its cause
        // the archer, and the arrow gets its affixes copied from a telepathic item.
        Player archer = new Player(level);
        AbstractArrow arrow = new AbstractArrow(level) {
        };
        arrow.setOwner(archer);
        AffixHelper.copyFrom(telepathic(), arrow);
        TelepathicAffix.drops(new LivingDropsEvent(zombie, new DamageSource(arrow, archer), List.of(new ItemEntity(level, new ItemStack(flesh)))));
        assertEquals(1, archer.getInventory().countItem(flesh), "an arrow carries its bow's affixes");
    }

    @Test
    void telepathicMiningLeavesWhatDoesNotFitInTheEvent() {
        player.getInventory().setItem(0, telepathic());
        // Slots 1 to 34 are full and slot 0 holds the telepathic item, so only slot 35 is free.
        fillInventory();
        Item cobble = item();
        ItemEntity stone = new ItemEntity(level, new ItemStack(cobble, 64));
        ItemEntity dirt = new ItemEntity(level, new ItemStack(item(), 5));
        // A mutable list is used because the handler removes the entities it collected from the
        // event's list; 64 cobble fill slot 35 exactly, so all 5 dirt stay in the list.
        List<ItemEntity> drops = new ArrayList<>(List.of(stone, dirt));
        TelepathicAffix.drops(new BlockDropsEvent(level, BlockPos.ZERO, drops, player));
        assertEquals(64, player.getInventory().countItem(cobble));
        assertEquals(List.of(dirt), drops);
        assertEquals(5, dirt.getItem().getCount());
    }

    @Test
    void inventoryInsertionCollectsMobDropsButNoLongerMinedBlocks() {
        Holder.Reference<Enchantment> insertion = new Holder.Reference<>(SpectrumEnchantmentKeys.INVENTORY_INSERTION, new Enchantment());
        insertion.bindTags(List.of(SpectrumEnchantmentTags.INVENTORY_INSERTION_EFFECT));
        ItemStack sword = new ItemStack(item());
        sword.enchant(insertion, 1);
        // The holder is bound to INVENTORY_INSERTION_EFFECT, yet hasTag on the enchanted sword
        // reports false.
        assertFalse(EnchantmentHelper.hasTag(sword, SpectrumEnchantmentTags.INVENTORY_INSERTION_EFFECT), "block breaking no longer inserts");
        TagKey<Enchantment> sharp = TagKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("test", "sharp"));
        Holder.Reference<Enchantment> other = new Holder.Reference<>(null, new Enchantment());
        other.bindTags(List.of(sharp));
        sword.enchant(other, 1);
        // An unrelated tag on another enchantment still matches, so only Inventory Insertion's tag
        // goes unreported.
        assertTrue(EnchantmentHelper.hasTag(sword, sharp));

        player.getInventory().setItem(0, sword);
        LivingEntity zombie = new LivingEntity(level);
        zombie.setPos(1, 2, 3);
        // The player is recorded as the zombie's last attacker, the one its death drops go to.
        zombie.setLastHurtByMob(player);
        // While health is above 0, spawnAtLocation returns the item entity; after setHealth(0) it
        // returns null, the 2 flesh reach the player, and only the earlier drop was added to the
        // level.
        assertNotNull(zombie.spawnAtLocation(new ItemStack(flesh)), "a living mob drops as usual");
        zombie.setHealth(0);
        assertNull(zombie.spawnAtLocation(new ItemStack(flesh, 2)));
        assertEquals(2, player.getInventory().countItem(flesh));
        assertEquals(1, level.addedEntities.size());

        // Slots 1 to 35 are now full, slot 35 holding 2 flesh: of 100 flesh, 62 top that stack up
        // to 64 and the other 38 spawn as the second added entity, at the zombie's z of 3.
        fillInventory();
        player.getInventory().setItem(35, new ItemStack(flesh, 2));
        assertNull(zombie.spawnAtLocation(new ItemStack(flesh, 100)));
        ItemEntity rest = (ItemEntity) level.addedEntities.get(1);
        assertEquals(38, rest.getItem().getCount(), "62 topped up the flesh stack");
        assertEquals(3.0, rest.getZ());
    }
}
