/*
 * Tests the Golden Dandelion item: its registration as goldentweaks:golden_dandelion, its listing
 * in the Tools and Utilities tab, and the entity-interact handler that toggles a frozen-age flag
 * on baby mobs. Each interaction posts a PlayerInteractEvent.EntityInteract on the NeoForge event
 * bus through interact. The test then reads the player's newest message key, the mob's age, last
 * sound and save data, and the stack count.
 */
package net.briroza.skina.goldentweaks.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.briroza.skina.goldentweaks.content.GoldenDandelion;
import net.briroza.skina.goldentweaks.util.GTFrozenAge;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Golden Dandelion: registered, listed in its tab, and freezing a baby's age on right-click. */
class GoldenDandelionEventTest {
    /**
     * JUnit makes a new test instance per method by default, so each test gets a fresh level and
     * player with an empty message list.
     */
    private final Level level = new Level(false);
    private final Player player = new Player(level);

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void itemIsRegisteredAndListedInToolsAndUtilities() {
        assertEquals(GoldenDandelion.ITEM.get(), BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("goldentweaks", "golden_dandelion")));
        assertTrue(StandInLauncher.TAB_CONTENTS.get(CreativeModeTabs.TOOLS_AND_UTILITIES).stream().anyMatch(s -> s.is(GoldenDandelion.ITEM.get())));
    }

    @Test
    void rightClickFreezesABabyThroughSaveAndGrowthThenThawsIt() {
        AgeableMob calf = new AgeableMob(level);
        // A negative age marks a baby, so this calf can be frozen.
        calf.setAge(-100);
        ItemStack dandelions = new ItemStack(GoldenDandelion.ITEM, 3);

        // A cancelled event shows the handler consumed the interaction.
        assertTrue(interact(dandelions, calf).isCanceled());
        assertTrue(((GTFrozenAge) calf).gt$isAgeFrozen());
        assertEquals("message.goldentweaks.golden_dandelion.frozen", lastMessage());
        assertEquals(SoundEvents.GENERIC_EAT, calf.lastSound);
        // One dandelion is used up: 3 becomes 2.
        assertEquals(2, dandelions.getCount());

        // A baby's aiStep would move its age toward 0, but the frozen calf stays at -100.
        calf.aiStep();
        assertEquals(-100, calf.getAge(), "a frozen baby does not grow");
        // The flag is written to save data and read back into a fresh mob.
        CompoundTag saved = saveOf(calf);
        AgeableMob loaded = new AgeableMob(level);
        loaded.readAdditionalSaveData(saved);
        assertTrue(((GTFrozenAge) loaded).gt$isAgeFrozen());

        // A second right-click with the same stack toggles the freeze off.
        interact(dandelions, calf);
        assertFalse(((GTFrozenAge) calf).gt$isAgeFrozen());
        assertEquals("message.goldentweaks.golden_dandelion.unfrozen", lastMessage());
        // Thawing resets the age to -24000, and the next aiStep brings it to -23999, so growth
        // resumes. The save key is dropped once the mob is unfrozen.
        assertEquals(-24000, calf.getAge());
        calf.aiStep();
        assertEquals(-23999, calf.getAge());
        assertFalse(saveOf(calf).contains("goldentweaks:age_frozen"));
    }

    @Test
    void adultsAreRefusedAndCreativePlayersKeepTheirItem() {
        AgeableMob cow = new AgeableMob(level);
        ItemStack dandelion = new ItemStack(GoldenDandelion.ITEM, 1);
        // A mob whose age was never set is refused as not a baby, and the stack keeps its 1 item.
        interact(dandelion, cow);
        assertEquals("message.goldentweaks.golden_dandelion.not_baby", lastMessage());
        assertEquals(1, dandelion.getCount());

        // instabuild is the creative-mode ability, so freezing the lamb must not use up the
        // dandelion.
        player.getAbilities().instabuild = true;
        AgeableMob lamb = new AgeableMob(level);
        lamb.setAge(-10);
        interact(dandelion, lamb);
        assertTrue(((GTFrozenAge) lamb).gt$isAgeFrozen());
        assertEquals(1, dandelion.getCount());

        // Setting the age to 0 makes the lamb an adult, and that alone clears the flag.
        lamb.setAge(0);
        assertFalse(((GTFrozenAge) lamb).gt$isAgeFrozen(), "growing up clears the freeze");
    }

    @Test
    void otherItemsAreLeftAlone() {
        AgeableMob calf = new AgeableMob(level);
        calf.setAge(-5);
        // An empty hand leaves the event uncancelled and the calf unfrozen.
        assertFalse(interact(ItemStack.EMPTY, calf).isCanceled());
        assertFalse(((GTFrozenAge) calf).gt$isAgeFrozen());
    }

    private PlayerInteractEvent.EntityInteract interact(ItemStack stack, AgeableMob target) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, stack, target));
    }

    private String lastMessage() {
        // Reads the translation key of the newest message. It throws if no message has been
        // received.
        return ((MutableComponent) player.receivedMessages.get(player.receivedMessages.size() - 1)).getKey();
    }

    /**
     * Only the additional save data is written, which is where the frozen flag key goes.
     */
    private static CompoundTag saveOf(AgeableMob mob) {
        CompoundTag tag = new CompoundTag();
        mob.addAdditionalSaveData(tag);
        return tag;
    }
}
