/*
 * Tests chemical reaction recipes: decoding from datapack JSON with defaults filled in, the round
 * trip through a registry byte buffer, the item-input planner, and mixins into the
 * avaritia_more_items multiblock classes. The helpers item, port and portAt and the origin P come
 * from MultiblockMachineTest. The machine tests build a plant with MultiblockMachineTest.build and
 * tick the level once before reading its ports or starting a recipe.
 */
package net.briroza.skina.goldentweaks.content.multiblock;

import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.P;
import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.item;
import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.port;
import static net.briroza.skina.goldentweaks.content.multiblock.MultiblockMachineTest.portAt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.Unpooled;

import net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant.GTChemicalReactorMultiblock;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipe;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTChemicalReactionRecipes;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTExactEnergy;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionMatcher;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTReactionStack;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortKind;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortTier;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLauncher;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.EnergyPortStorage;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.port.PortMode;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.recipe.MatchedMultiblockRecipe;
import net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.structure.MultiblockPortBinding;
import net.weibai.avaritia_more_items.compat.ae2.ThaumicEnergisticsCompat;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Recipe data in JSON and on the wire, the input planner, and the avaritia_more_items mixins. */
class MultiblockRecipeTest {
    @BeforeAll
    static void start() throws Exception {
        // Runs once before any test in the class. Every test here reads registered holders such as
        // SERIALIZER, MACHINE or the projector item.
        StandInLauncher.launch();
    }

    @Test
    void aDatapackRecipeDecodesWithItsDefaultsAndCrossesTheWireIntact() {
        // The JSON gives no processing time and no fluid amount, so both of those come from the
        // codec's defaults. The three inputs are of three kinds: an item with any_components set,
        // a bare fluid, and an AE key with an explicit amount.
        String json = """
                {"inputs": [{"item": "goldentweaks:projector", "count": 3, "any_components": true}, {"fluid": "minecraft:water"},
                  {"ae": {"key": {"id": "goldentweaks:shell_pe"}, "amount": 5}}],
                 "outputs": [{"chemical": "goldentweaks:methane", "amount": 250}], "energy_per_tick": 32}""";
        // codec().codec() turns the serializer's map codec into a plain Codec. orElseThrow makes
        // the test fail if parsing gives an error.
        GTChemicalReactionRecipe recipe = GTChemicalReactionRecipes.SERIALIZER.get().codec().codec()
                .parse(JsonOps.INSTANCE, JsonParser.parseString(json)).result().orElseThrow();
        assertEquals(40, recipe.getProcessingTime());
        assertEquals(32, recipe.getEnergyPerTick());
        // 32 per tick over the default 40 ticks gives 1280.
        assertEquals(1280, recipe.totalEnergy());
        assertTrue(recipe.inputs().get(0).anyComponents());
        // The water entry has no amount, so 1000 is the default.
        assertEquals(1000, recipe.getFluidInputs().getFirst().getAmount());
        assertEquals(GTReactionStack.Kind.AE, recipe.inputs().get(2).kind());
        assertEquals(5, recipe.inputs().get(2).amount());
        // An entry that has a count but no item, fluid, chemical or ae key must be rejected.
        assertTrue(GTReactionStack.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"count\": 2}")).isError());
        ItemStack named = new ItemStack(item("projector"));
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Named"));
        // The custom name must survive an encode followed by a decode, so component data is part
        // of a stack's encoded form.
        GTReactionStack patched = GTReactionStack.item(named);
        assertEquals(patched, GTReactionStack.CODEC.parse(JsonOps.INSTANCE, GTReactionStack.CODEC.encodeStart(JsonOps.INSTANCE, patched).result().orElseThrow()).result().orElseThrow());

        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        GTChemicalReactionRecipes.SERIALIZER.get().streamCodec().encode(buffer, recipe);
        GTChemicalReactionRecipe sent = GTChemicalReactionRecipes.SERIALIZER.get().streamCodec().decode(buffer);
        assertEquals(recipe.inputs(), sent.inputs());
        assertEquals(recipe.outputs(), sent.outputs());
        // The default processing time of 40 is still there after the wire trip.
        assertEquals(40, sent.getProcessingTime());
    }

    @Test
    void thePlannerTakesExactComponentInputsFirstAndFillsFromTheFirstSlots() {
        // This named stack is only used in the last plan call. The first pool holds two plain
        // stacks of 5.
        ItemStack named = new ItemStack(item("projector"), 5);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Kept"));
        List<ItemStack> pool = List.of(new ItemStack(item("projector"), 5), new ItemStack(item("projector"), 5));
        GTReactionStack three = GTReactionStack.item(new ItemStack(item("projector"), 3));
        // Two runs of 3 need 6. Slot 0 gives all 5 of its items and slot 1 gives the remaining 1.
        assertArrayEquals(new int[] {5, 1}, GTReactionMatcher.plan(List.of(three), 2, pool));
        // Four runs need 12, but the pool holds only 10, so the plan is null.
        assertArrayEquals(null, GTReactionMatcher.plan(List.of(three), 4, pool));
        GTReactionStack exact = GTReactionStack.item(named.copyWithCount(2));
        // The exact input needs 2 named projectors. Slot 0 is a plain stack, so it gives 0 even
        // though it comes first, and the named stack in slot 1 gives 2.
        assertArrayEquals(new int[] {0, 2}, GTReactionMatcher.plan(List.of(exact), 1, List.of(new ItemStack(item("projector"), 5), named)));
    }

    @Test
    void portTierEnergyRestoreAndExactEnergyMixinsApply() {
        ServerLevel level = new ServerLevel();
        // A size-4 PE-shell reactor with a single ZPM energy input port two blocks along z from P.
        GTMachineBlockEntity plant = MultiblockMachineTest.build(level, GTChemicalReactorMultiblock.MACHINE.get(), GTMultiblockBlocks.SHELL_PE.get(), 4,
                Map.of(P.offset(0, 0, 2), port(GTPortKind.ENERGY, PortMode.INPUT, GTPortTier.ZPM)));
        level.tickBlockEntities();
        // The map holds one port, so the first binding is that energy hatch.
        MultiblockPortBinding hatch = plant.getStructure().getPorts().iterator().next();
        // The binding's tier is the GT tier mapped through ami().
        assertEquals(GTPortTier.ZPM.ami(), hatch.tier());
        assertTrue(hatch.isInput());

        // Loading a tag that holds only an Energy int must restore the stored amount, 95 here.
        EnergyPortStorage buffer = new EnergyPortStorage(1000, 10);
        CompoundTag saved = new CompoundTag();
        saved.putInt("Energy", 95);
        buffer.load(saved, RegistryAccess.EMPTY);
        assertEquals(95, buffer.storage().getEnergyStored());

        GTChemicalReactionRecipe recipe = new GTChemicalReactionRecipe(List.of(), List.of(), 20, 500);
        MatchedMultiblockRecipe matched = MatchedMultiblockRecipe.of(recipe);
        // The matched wrapper is cast to the mixin interface GTExactEnergy. It must report the
        // recipe's 500 exactly, as a BigInteger.
        assertEquals(BigInteger.valueOf(500), ((GTExactEnergy) matched).gt$exactEnergy());
    }

    @Test
    void avaritiaMatchingGoesThroughTheReactionRulesAndItsEssentiaStrategyStepsAside() {
        ServerLevel level = new ServerLevel();
        // One LV item input port at P offset (-1, 0, 2), which is also where the projectors are
        // inserted below.
        GTMachineBlockEntity plant = MultiblockMachineTest.build(level, GTChemicalReactorMultiblock.MACHINE.get(), GTMultiblockBlocks.SHELL_PE.get(), 4,
                Map.of(P.offset(-1, 0, 2), port(GTPortKind.ITEM, PortMode.INPUT, GTPortTier.LV)));
        level.tickBlockEntities();
        ItemStack named = new ItemStack(item("projector"), 2);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Any"));
        // Two projectors carrying a custom name go into slot 0 for real, not simulated.
        portAt(level, P.offset(-1, 0, 2)).itemHandler().insertItem(0, named, false);
        // any_components is set, so the custom name should not stop the two projectors from
        // counting.
        GTReactionStack anyProjector = GTReactionStack.CODEC.parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"item\": \"goldentweaks:projector\", \"count\": 2, \"any_components\": true}")).result().orElseThrow();
        MatchedMultiblockRecipe matched = MatchedMultiblockRecipe.of(new GTChemicalReactionRecipe(List.of(anyProjector), List.of(), 20, 0));
        // The plain matches check over the machine's recipe input rejects the named projectors.
        // startRecipe still accepts the same recipe, so starting goes through the reaction
        // matching, which honours any_components.
        assertFalse(matched.matches(plant.createRecipeInput()));
        assertTrue(plant.startRecipe(matched));

        // After the call, strategyRegistered must still be false, so the essentia container
        // strategy is not registered.
        ThaumicEnergisticsCompat.registerEssentiaContainerStrategy();
        assertFalse(ThaumicEnergisticsCompat.strategyRegistered);
    }
}
