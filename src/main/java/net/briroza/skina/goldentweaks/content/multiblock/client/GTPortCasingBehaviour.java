/*
 * Gives multiblock shell and port blocks Create's connected textures. A face drawn with any
 * casing's base sheet is switched to the connected sheet of the casing that the block reports.
 * rebuildShifts runs after the block atlas stitches. It precomputes a shift for every pair of
 * casing sheets, resolves each casing's layout type, and publishes both as immutable maps.
 * getShift, connectsTo and getDataType then read those maps for each face at render time, and two
 * blocks connect only when both report the same casing.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import com.simibubi.create.foundation.block.connected.AllCTTypes;
import com.simibubi.create.foundation.block.connected.CTSpriteShiftEntry;
import com.simibubi.create.foundation.block.connected.CTType;
import com.simibubi.create.foundation.block.connected.ConnectedTextureBehaviour;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.createmod.catnip.render.StitchedSprite;
import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTCasingProvider;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTShellBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.registries.DeferredBlock;

public class GTPortCasingBehaviour extends ConnectedTextureBehaviour.Base {

    /**
     * Used only to count casings with this layout in the summary log.
     */
    private static final CTType TYPE_OMNI = AllCTTypes.OMNIDIRECTIONAL;
    /**
     * RECTANGLE is the fallback layout for unknown casings and unnamed layouts.
     */
    private static final CTType TYPE_EDGES = AllCTTypes.RECTANGLE;

    /**
     * Keys are matched exactly, so a layout name from ctLayout must be upper case as written here.
     */
    private static final Map<String, CTType> NAMED_LAYOUTS = Map.of(
            "HORIZONTAL",         AllCTTypes.HORIZONTAL,
            "HORIZONTAL_KRYPPERS", AllCTTypes.HORIZONTAL_KRYPPERS,
            "VERTICAL",           AllCTTypes.VERTICAL,
            "OMNIDIRECTIONAL",    AllCTTypes.OMNIDIRECTIONAL,
            "ROOF",               AllCTTypes.ROOF,
            "ROOF_STAIR",         AllCTTypes.ROOF_STAIR,
            "CROSS",              AllCTTypes.CROSS,
            "RECTANGLE",          AllCTTypes.RECTANGLE);
    /**
     * Key for one shift: the sheet a face is drawn with, and the connected sheet it switches to.
     */
    private record Shift(
            ResourceLocation drawn, ResourceLocation connected) {
    }

    /**
     * Replaced wholesale by rebuildShifts, and volatile makes the new map visible to render
     * threads; until the first rebuild it is empty, so every lookup yields no shift.
     */
    private static volatile Map<Shift, CTSpriteShiftEntry> SHIFTS = Map.of();

    private static volatile Map<Block, CTType> TYPES = Map.of();

    @Override
    public CTSpriteShiftEntry getShift(BlockState state, Direction direction,
            TextureAtlasSprite original) {
        if (original == null)
            return null;
        // The sprite name identifies the face's base sheet; faces using any other texture get no
        // shift.
        ResourceLocation drawn = original.contents().name();
        if (!isCasingSheet(drawn))
            return null; // not a shell face
        // The connected sheet comes from the casing this block reports, not from the sprite: a
        // face drawn with casing A's sheet on a block reporting casing B uses B's _ctm sheet.
        ResourceLocation connected = connectedSheetOf(casingOf(state));
        if (connected == null)
            return null;
        // A pair with no usable entry at the last rebuild returns null and leaves the face
        // unconnected.
        return SHIFTS.get(new Shift(drawn, connected));
    }

    @Override
    public boolean connectsTo(BlockState state, BlockState otherState, BlockAndTintGetter level,
            BlockPos pos, BlockPos otherPos, Direction direction) {
        Block mine = casingOf(state);
        // Two blocks that both lack a casing never connect, even to each other.
        return mine != null && mine == casingOf(otherState);
    }

    @Override
    public CTType getDataType(BlockAndTintGetter level, BlockPos pos, BlockState state,
            Direction direction) {
        return typeOf(casingOf(state));
    }

    // ---- Lookup ------------------------------------------------------------

    private static CTType typeOf(Block casing) {
        // A missing casing, or a casing not seen in the last rebuild, uses RECTANGLE.
        return casing == null ? TYPE_EDGES : TYPES.getOrDefault(casing, TYPE_EDGES);
    }

    private static Block casingOf(BlockState state) {
        // Blocks that are not a GTCasingProvider have no casing.
        return state.getBlock() instanceof GTCasingProvider provider
                ? provider.gtCasing(state)
                : null;
    }

    private static boolean isCasingSheet(ResourceLocation sprite) {
        // Builds a fresh list of every registered casing and scans it on each call.
        for (Block casing : allCasings()) {
            if (sprite.equals(sheetOf(casing)))
                return true;
        }
        return false;
    }

    private static ResourceLocation connectedSheetOf(Block casing) {
        if (casing == null)
            return null;
        // A casing registered as ns:casing_a maps to ns:block/casing_a_ctm here, while sheetOf
        // gives ns:block/casing_a.
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(casing);
        return ResourceLocation.fromNamespaceAndPath(
                id.getNamespace(), "block/" + id.getPath() + "_ctm");
    }

    public static void rebuildShifts() {
        TextureAtlas atlas = Minecraft.getInstance().getModelManager()
                .getAtlas(TextureAtlas.LOCATION_BLOCKS);
        List<Block> casings = allCasings();

        Map<Block, CTType> types = new HashMap<>();
        Map<Shift, CTSpriteShiftEntry> built = new HashMap<>();
        // Every casing is paired with every casing, including itself, so n casings give up to n ×
        // n shifts; computeIfAbsent resolves each target's type only once.
        for (Block drawn : casings) {
            ResourceLocation drawnSheet = sheetOf(drawn);
            for (Block target : casings) {
                ResourceLocation connectedSheet = connectedSheetOf(target);
                if (connectedSheet == null)
                    continue;
                CTType type = types.computeIfAbsent(target, b -> resolveType(b, atlas));
                Shift key = new Shift(drawnSheet, connectedSheet);
                CTSpriteShiftEntry entry = buildShift(key, type, atlas);
                if (entry != null)
                    built.put(key, entry);
            }
        }

        // Both maps are fully built before being swapped in, so readers never see a partly filled
        // map.
        TYPES = Map.copyOf(types);
        SHIFTS = Map.copyOf(built);
        for (Block b : casings) {
            ResourceLocation sheet = connectedSheetOf(b);
            // A casing without a connected sheet is logged with width -1.
            int width = -1;
            if (sheet != null) {
                width = atlas.getSprite(sheet).contents().width();
            }
            GoldenTweaks.LOGGER.info("[GT] casing {}: sheet={} width={} layout={}",
                    BuiltInRegistries.BLOCK.getKey(b),
                    sheet,
                    width,
                    typeOf(b).getId().getPath().toUpperCase(Locale.ROOT));
        }
        // The second count is the number of casings whose layout is OMNIDIRECTIONAL.
        GoldenTweaks.LOGGER
                .info("[GT] casing shifts resolved: {} ({} with corner art)",
                        built.size(), types.values().stream().filter(t -> t == TYPE_OMNI).count());
    }

    private static CTType resolveType(Block casing, TextureAtlas atlas) {
        if (casing instanceof GTShellBlock shell) {
            String named = shell.ctLayout();
            // A null or unrecognised name falls back to RECTANGLE.
            if (named != null) {
                CTType picked = NAMED_LAYOUTS.get(named);
                if (picked != null)
                    return picked;
            }
        }
        return TYPE_EDGES;
    }

    private static List<Block> allCasings() {
        List<Block> all = new ArrayList<>();
        for (DeferredBlock<GTShellBlock> e : GTMultiblockBlocks.CASINGS) {
            all.add((Block) e.get());
        }
        return all;
    }

    /**
     * Keeps an entry only if neither of its sprites resolved to the missing-texture sprite, which
     * is what the atlas returns for a sheet it does not contain.
     */
    private static boolean isUsable(CTSpriteShiftEntry entry) {
        var original = entry.getOriginal();
        var target = entry.getTarget();
        ResourceLocation missing = MissingTextureAtlasSprite.getLocation();
        return !original.contents().name().equals(missing) && !target.contents().name().equals(missing);
    }

    private static CTSpriteShiftEntry buildShift(Shift key, CTType type, TextureAtlas atlas) {
        CTSpriteShiftEntry entry = new CTSpriteShiftEntry(type);
        entry.set(key.drawn(), key.connected());

        if (atlas != null) {
            // Runs the stitched-sprite refresh against the atlas after set and before isUsable
            // reads the entry's sprites.
            StitchedSprite.onTextureStitchPost(atlas);
        }
        return isUsable(entry) ? entry : null;
    }

    private static ResourceLocation sheetOf(Block casing) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(casing);
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(),
                "block/" + id.getPath());
    }
}
