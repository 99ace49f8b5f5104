/*
 * Tests the Golden Vein Finder, vein sharing between drill owners and the drill tooltip, all
 * against Create Ore Excavation's own types. The finder test sets up one vein recipe, a player
 * holding the finder and an atlas, then checks the chat output, what the atlas records, the
 * cooldown and the creative tab. The drill test places two one-block drills for two players in one
 * chunk, then checks who owns each, the shortened time, ownership after a save and load, and the
 * count of finished runs. The launch in start must run before any test touches registries, items
 * or levels.
 */
package net.briroza.skina.goldentweaks.compat.createoreexcavation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.tom.createores.CreateOreExcavation;
import com.tom.createores.block.MultiblockPart;
import com.tom.createores.block.entity.ExcavatingBlockEntity;
import com.tom.createores.item.MultiBlockItem;
import com.tom.createores.item.OreVeinAtlasItem;
import com.tom.createores.recipe.ExcavatingRecipe;
import com.tom.createores.recipe.VeinRecipe;
import com.tom.createores.util.DimChunkPos;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Create Ore Excavation: the Golden Vein Finder, vein sharing between owners, and the sharing tooltip. */
class OreExcavationTest {
    /**
     * JUnit makes a new instance for each test method, so each test builds this level from its own
     * server object.
     */
    private final ServerLevel level = new MinecraftServer(null).overworld();

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
    }

    @Test
    void finderListsNearbyVeinsNearestFirstAndRecordsNewOnesInTheAtlasQuietly() {
        // With only one vein recipe, every vein the finder reports is this iron vein.
        VeinRecipe iron = new VeinRecipe(Component.literal("Iron"), new RandomSpreadStructurePlacement(8, 2));
        RecipeHolder<VeinRecipe> holder = new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("createoreexcavation", "iron"), iron);
        // Replaces all recipes, so the finder sees no vein types but iron.
        level.getRecipeManager().replaceRecipes(List.of(holder));
        ServerPlayer player = new ServerPlayer(level);
        ItemStack atlas = new ItemStack(new OreVeinAtlasItem(new Item.Properties()));
        // The atlas is in slot 4 and the finder is in the hand, so the atlas only gets filled if
        // the finder looks through the inventory for it.
        player.getInventory().setItem(4, atlas);
        GoldenVeinFinderItem finder = GTCreateOreExcavationItems.GOLDEN_VEIN_FINDER.get();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(finder));

        finder.use(level, player, InteractionHand.MAIN_HAND);
        // The first message is the header; its first argument is the number of veins found and the
        // second is expected to be 256.
        MutableComponent header = (MutableComponent) player.receivedMessages.getFirst();
        assertEquals("message.goldentweaks.golden_vein_finder.header", header.getKey());
        int found = (Integer) header.getArgs()[0];
        assertTrue(found > 0);
        assertEquals(256, header.getArgs()[1]);
        // Each later message carries the distance as a text component in its fourth argument;
        // parsing it gives the list that must already be in ascending order.
        List<Integer> distances = player.receivedMessages.subList(1, player.receivedMessages.size()).stream()
                .map(line -> Integer.valueOf(((Component) ((MutableComponent) line).getArgs()[3]).getString())).toList();
        // If the atlas also sent a message for each vein it added, the message count would be
        // larger than the vein count.
        assertEquals(found, distances.size(), "one line per vein and no atlas message per vein");
        assertEquals(distances.stream().sorted().toList(), distances);
        assertEquals(found, atlas.get(CreateOreExcavation.ORE_VEIN_ATLAS_DATA_COMPONENT).veins().size());
        // A use puts the finder on a 400-tick cooldown.
        assertEquals(400, player.getCooldowns().getCooldownTicks(finder));

        // A second scan finds the same veins, so the atlas size must not change.
        finder.use(level, player, InteractionHand.MAIN_HAND);
        assertEquals(found, atlas.get(CreateOreExcavation.ORE_VEIN_ATLAS_DATA_COMPONENT).veins().size(), "known veins are not added twice");
        int before = player.receivedMessages.size();
        ((OreVeinAtlasItem) atlas.getItem()).addVein(player, atlas, holder, new DimChunkPos(level, new BlockPos(5000, 0, 0)), 1F);
        assertEquals(before + 1, player.receivedMessages.size(), "outside a scan the atlas still reports each vein");

        // Posting the contents event for the mod's creative tab must add the finder to that tab's
        // entries.
        BuildCreativeModeTabContentsEvent tab = StandInLauncher.modBus.post(new BuildCreativeModeTabContentsEvent(
                ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.fromNamespaceAndPath("createoreexcavation", "create_ore_excavation"))));
        assertTrue(tab.getEntries().stream().anyMatch(stack -> stack.is(finder)));
    }

    /** A one-block drill whose block entity is an excavator. */
    static final class Drill extends Block implements MultiblockPart.MultiblockMainPart, EntityBlock {
        /**
         * The default state gets a facing; getStart and getSize receive a facing but ignore it, so
         * the part is a single block at its own position.
         */
        Drill() {
            registerDefaultState(defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
        }

        @Override
        public Vec3i getStart(Direction facing) {
            return new Vec3i(0, 0, 0);
        }

        @Override
        public Vec3i getSize(Direction facing) {
            return new Vec3i(1, 1, 1);
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            // Each placed drill gets a new excavator, which the test then casts to IGTOreVeinOwner
            // to read its owner.
            return new ExcavatingBlockEntity<ExcavatingRecipe>(pos, state);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void drillsOfTwoOwnersInOneChunkWorkFasterAndSometimesYieldTwice() {
        Drill drill = new Drill();
        ServerPlayer alice = new ServerPlayer(level);
        ServerPlayer bob = new ServerPlayer(level);
        // Both positions have x and z in 0 to 15, so the two drills stand in the same chunk.
        BlockPos first = new BlockPos(1, 64, 1);
        // Placing through MultiBlockItem with alice as the placer is what makes her the owner of
        // this drill.
        new MultiBlockItem(drill, new Item.Properties()).place(new BlockPlaceContext(level, alice, InteractionHand.MAIN_HAND,
                ItemStack.EMPTY, new BlockHitResult(Vec3.atCenterOf(first), Direction.UP, first, false)));
        ExcavatingBlockEntity<ExcavatingRecipe> a = (ExcavatingBlockEntity<ExcavatingRecipe>) level.getBlockEntity(first);
        assertEquals(alice.getUUID(), ((IGTOreVeinOwner) a).gt$getVeinOwner());
        BlockPos second = new BlockPos(9, 64, 9);
        // Flags 3 set the block without any placer, so bob becomes owner only through the click
        // below.
        level.setBlock(second, drill.defaultBlockState(), 3);
        ((ExcavatingBlockEntity<?>) level.getBlockEntity(second)).onClick(bob, InteractionHand.MAIN_HAND);
        assertEquals(bob.getUUID(), ((IGTOreVeinOwner) level.getBlockEntity(second)).gt$getVeinOwner());

        // With one other owner in the chunk, a 200-tick recipe takes 200 × 0.9 = 180 ticks, the
        // "-10%" from the tooltip test.
        a.setRecipe(new ExcavatingRecipe(200));
        List<Component> goggles = new ArrayList<>();
        a.addToGoggleTooltip(goggles, false);
        assertEquals("Time: 180 ticks", goggles.getFirst().getString());

        // The owner has to survive a save into a new block entity and a load from it.
        ExcavatingBlockEntity<ExcavatingRecipe> reloaded = new ExcavatingBlockEntity<>(first, drill.defaultBlockState());
        reloaded.loadWithComponents(a.saveWithoutMetadata(null), null);
        assertEquals(alice.getUUID(), ((IGTOreVeinOwner) reloaded).gt$getVeinOwner());

        // A one-tick recipe run for 2000 ticks; the assertion expects more than 2000 finishes,
        // which the message puts down to the occasional doubled output (+5% per other owner, from
        // the tooltip).
        a.setRecipe(new ExcavatingRecipe(1));
        for (int tick = 0; tick < 2000; tick++) {
            a.tick();
        }
        assertTrue(a.getFinished() > 2000, "a shared drill now and then finishes twice: " + a.getFinished());
    }

    @Test
    void drillTooltipExplainsSharingWithTheConfiguredPercentages() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("createoreexcavation", "drilling_machine");
        // Reuses the item if the id is already registered, since registering the same id twice
        // would fail.
        Item drill = BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.get(id) : BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties()));
        List<Component> tooltip = new ArrayList<>();
        // The expected lines are a blank line and a header, then the per-player rule with its
        // configured values: -10% time down to 50%, and +5% double-output chance up to 25%.
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(new ItemStack(drill), null, tooltip));
        assertEquals(List.of("", "Vein Sharing", "For each other player mining this chunk:", "Mining time -10%, down to 50%",
                "Doubled output chance +5%, up to 25%"), tooltip.stream().map(Component::getString).toList());
    }
}
