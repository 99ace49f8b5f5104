/*
 * Lets a player scan for ore-vein origins around them, report them in chat and copy them into a
 * carried Ore Vein Atlas. Both use paths hand off to detect on the server. detect reads the
 * configured radius and asks findVeins for the hits, sorted by distance. It prints a header and
 * one line per hit through describe, then passes the list to recordToAtlas. recordToAtlas wraps
 * its additions in a GTVeinAtlasMessages batch and fills in each vein's randomMul from
 * getRandomMul. The item keeps no state of its own beyond the cooldown applied after each scan.
 */
package net.briroza.skina.goldentweaks.compat.createoreexcavation;

import com.tom.createores.CreateOreExcavation;
import com.tom.createores.OreDataAttachment;
import com.tom.createores.OreVeinGenerator;
import com.tom.createores.components.OreVeinAtlasDataComponent;
import com.tom.createores.item.OreVeinAtlasItem;
import com.tom.createores.recipe.VeinRecipe;
import com.tom.createores.util.DimChunkPos;
import com.tom.createores.util.RandomSpreadGenerator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.briroza.skina.goldentweaks.config.GoldenTweaksCommonConfig;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;

import org.jetbrains.annotations.NotNull;

/**
 * Detects ore vein origins near the player by asking CreateOreExcavation's vein picker
 * ({@link RandomSpreadGenerator#locate}) for every vein recipe out to the configured radius. No
 * persistent state: the found veins are reported in chat and recorded into a carried Vein Atlas.
 */
public class GoldenVeinFinderItem extends Item {

    /**
     * The cooldown after each scan. At the standard 20 ticks per second this is 20 seconds, and it
     * is applied whether or not anything was found.
     */
    private static final int COOLDOWN_TICKS = 400;
    private static final String MESSAGE_KEY = "message.goldentweaks.golden_vein_finder";

    public GoldenVeinFinderItem(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            detect(level, player);
        }
        // Success is returned on both sides, but only the server side calls detect.
        return InteractionResultHolder.success(stack);
    }

    @Override
    public @NotNull InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // getPlayer can be null for a use without a player, in which case nothing is scanned.
        if (player != null && !context.getLevel().isClientSide) {
            detect(context.getLevel(), player);
        }
        return InteractionResult.SUCCESS;
    }

    private void detect(Level level, Player player) {
        // The scan relies on ServerLevel-typed calls such as the vein picker and the seed. Any
        // other level returns before the cooldown is set.
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        BlockPos origin = player.blockPosition();
        int radius = GoldenTweaksCommonConfig.getVeinFinderRadius();
        List<VeinHit> hits = findVeins(serverLevel, origin, radius);

        if (hits.isEmpty()) {
            player.displayClientMessage(
                    Component.translatable(MESSAGE_KEY + ".none", radius).withStyle(ChatFormatting.GRAY),
                    false);
        } else {
            player.displayClientMessage(
                    Component.translatable(MESSAGE_KEY + ".header", hits.size(), radius).withStyle(ChatFormatting.GOLD),
                    false);
            hits.forEach(hit -> player.displayClientMessage(describe(hit), false));
            recordToAtlas(serverLevel, player, hits);
        }

        player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
    }

    /**
     * Walk every vein recipe's placement grid out far enough to cover {@code radius}, locate each
     * cell's vein via the level's {@link RandomSpreadGenerator}, dedupe by chunk, and keep the ones
     * inside the radius.
     */
    private static List<VeinHit> findVeins(ServerLevel level, BlockPos origin, int radius) {
        RecipeManager recipes = level.getRecipeManager();
        RandomSpreadGenerator picker = OreVeinGenerator.getPicker(level);
        ChunkPos originChunk = new ChunkPos(origin);

        List<VeinHit> hits = new ArrayList<>();
        // This set is shared across all recipes. When two recipes resolve to the same chunk, only
        // the first recipe's hit is kept.
        Set<Long> seenChunks = new HashSet<>();

        for (RecipeHolder<VeinRecipe> holder : recipes.getAllRecipesFor(CreateOreExcavation.VEIN_RECIPES.getRecipeType())) {
            RandomSpreadStructurePlacement placement = holder.value().getPlacement();
            // Recipes without a placement, or with a non-positive spacing, are skipped. The
            // spacing check also keeps the probe-count division from dividing by zero.
            if (placement == null) continue;

            int spacing = placement.spacing();
            if (spacing <= 0) continue;

            // Number of placement cells to probe on each side of the origin chunk to cover the radius,
            // plus one extra cell of margin.
            int k = (int) Math.ceil((double) radius / (spacing * 16)) + 1;

            // Example: a radius of 256 with a spacing of 32 chunks (512 blocks) gives ceil(0.5) +
            // 1 = 2. That means 5 x 5 = 25 probes per recipe, centred on the player's chunk.
            for (int i = -k; i <= k; i++) {
                for (int j = -k; j <= k; j++) {
                    // Each probe is the block corner of a chunk a whole number of spacings away
                    // from the origin chunk, at the player's Y. The << 4 converts chunk
                    // coordinates to block coordinates.
                    BlockPos cellProbe = new BlockPos(
                            (originChunk.x + spacing * i) << 4,
                            origin.getY(),
                            (originChunk.z + spacing * j) << 4);

                    BlockPos veinPos = picker.locate(holder.id(), cellProbe, level, 0);
                    if (veinPos == null) continue;

                    // Adjacent probes can resolve to the same origin; collapse them by chunk.
                    if (!seenChunks.add(new ChunkPos(veinPos).toLong())) continue;

                    // The distance is floored before the radius test, so 256.9 counts as 256 and
                    // passes a radius of 256. The floored value is also the one shown and sorted
                    // on.
                    int distance = (int) Math.floor(RandomSpreadGenerator.distance2d(veinPos, origin));
                    if (distance <= radius) {
                        hits.add(new VeinHit(holder, veinPos, distance));
                    }
                }
            }
        }

        // List.sort is stable, so equal distances keep their recipe-then-probe discovery order,
        // and the nearest vein comes first.
        hits.sort(Comparator.comparingInt(VeinHit::distance));
        return hits;
    }

    private static Component describe(VeinHit hit) {
        // The recipe's name is copied before styling so that withStyle does not alter the shared
        // component. The arguments are the name, X, Z and distance, in that order.
        return Component.translatable(MESSAGE_KEY + ".line",
                hit.holder().value().getName().copy().withStyle(ChatFormatting.YELLOW),
                Component.literal(Integer.toString(hit.pos().getX())).withStyle(ChatFormatting.GREEN),
                Component.literal(Integer.toString(hit.pos().getZ())).withStyle(ChatFormatting.GREEN),
                Component.literal(Integer.toString(hit.distance())).withStyle(ChatFormatting.AQUA));
    }

    /**
     * Record freshly-found veins into the first Ore Vein Atlas in the player's inventory through the
     * atlas's own {@code addVein}, skipping veins it already holds. Skipped silently when the player
     * carries no atlas.
     */
    private static void recordToAtlas(ServerLevel level, Player player, List<VeinHit> hits) {
        ItemStack atlas = findAtlas(player);
        // The ItemStack.EMPTY returned by findAtlas fails this instanceof, which is how the
        // no-atlas case returns.
        if (!(atlas.getItem() instanceof OreVeinAtlasItem atlasItem)) return;

        // Dedupe against what the atlas already holds so we never append a vein twice
        // (e.g. the player re-scans the same area).
        Set<DimChunkPos> known = new HashSet<>();
        OreVeinAtlasDataComponent existing = atlas.get(CreateOreExcavation.ORE_VEIN_ATLAS_DATA_COMPONENT);
        if (existing != null) existing.veins().forEach(e -> known.add(e.getFirst()));

        // Mark the additions as one batch so per-vein atlas messages can be held back.
        GTVeinAtlasMessages.beginBatch();
        // The finally block clears the flag even if addVein throws. Without it, later single
        // additions would still be treated as part of a batch.
        try {
            for (VeinHit hit : hits) {
                DimChunkPos dcp = new DimChunkPos(level, hit.pos());
                // known.add also filters duplicates within hits itself, since each new position is
                // added as it is recorded.
                if (known.add(dcp)) {
                    atlasItem.addVein(player, atlas, hit.holder(), dcp, getRandomMul(level, hit.pos()));
                }
            }
        } finally {
            GTVeinAtlasMessages.endBatch();
        }
    }

    /** The first Ore Vein Atlas in the player's inventory, or {@link ItemStack#EMPTY} if they carry none. */
    private static ItemStack findAtlas(Player player) {
        // Scans every slot of the inventory container in index order, and the first atlas found
        // wins.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.getItem() instanceof OreVeinAtlasItem) return stack;
        }
        return ItemStack.EMPTY;
    }

    /** The vein's randomMul (the multiplier on its resources). */
    private static float getRandomMul(ServerLevel level, BlockPos veinPos) {
        // Only a loaded chunk has its ore data attachment read through getChunkAt.
        if (level.isLoaded(veinPos)) {
            return OreDataAttachment.getData(level.getChunkAt(veinPos)).getRandomMul();
        }
        // Unloaded chunk: derive it from the world seed and the chunk position.
        return RandomSource.create(level.getSeed() ^ new ChunkPos(veinPos).toLong()).nextFloat();
    }

    /**
     * One found vein: its recipe, its origin block position and its floored distance from the
     * player.
     */
    private record VeinHit(RecipeHolder<VeinRecipe> holder, BlockPos pos, int distance) {}
}
