// Stand-in for Jade's plugin loading (snownee.jade), part of the stand-in host: runs the mod's @WailaPlugin classes.
package net.neoforged.fml.loading;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.api.distmarker.Dist;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.fluid.JadeFluidObject;
import snownee.jade.api.ui.BoxStyle;
import snownee.jade.api.ui.IElement;
import snownee.jade.api.ui.IElementHelper;
import snownee.jade.api.ui.ProgressStyle;

/**
 * Does Jade's part for the mod's plugins: finds the @WailaPlugin classes in the mods' scan data,
 * makes each one and calls register, then on the client registerClient. What they register stays
 * readable here; tooltip(level, pos) does one look at a block: the server data providers for the
 * block append to the data sent with it, then the client components build the tooltip from it.
 */
public final class StandInJade implements IWailaCommonRegistration, IWailaClientRegistration, IElementHelper {
    private static final Type WAILA_PLUGIN = Type.getType(WailaPlugin.class);
    private static final StandInJade JADE = new StandInJade();
    public static final IElementHelper ELEMENTS = JADE;
    /** The player's plugin options: the stand-in keeps none. */
    public static final IPluginConfig CONFIG = new IPluginConfig() {
    };

    public static final List<IWailaPlugin> PLUGINS = new ArrayList<>();
    public static final Map<Class<? extends Block>, List<IServerDataProvider<BlockAccessor>>> BLOCK_DATA = new LinkedHashMap<>();
    public static final Map<Class<? extends Block>, List<IBlockComponentProvider>> BLOCK_COMPONENTS = new LinkedHashMap<>();

    private StandInJade() {
    }

    /** Loads every plugin: register on both sides, then registerClient on the client. */
    public static synchronized void load(Dist dist) throws ReflectiveOperationException {
        PLUGINS.clear();
        BLOCK_DATA.clear();
        BLOCK_COMPONENTS.clear();
        StandInLauncher.<IWailaPlugin>forEachAnnotated(WAILA_PLUGIN, PLUGINS::add);
        PLUGINS.forEach(plugin -> plugin.register(JADE));
        if (dist.isClient()) {
            PLUGINS.forEach(plugin -> plugin.registerClient(JADE));
        }
        BLOCK_DATA.forEach((type, providers) -> providers.forEach(provider -> StandInLauncher.log("jade server data "
                + provider.getUid() + " on " + type.getSimpleName())));
        BLOCK_COMPONENTS.forEach((type, providers) -> providers.forEach(provider -> StandInLauncher.log("jade component "
                + provider.getUid() + " on " + type.getSimpleName())));
    }

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends Block> blockClass) {
        BLOCK_DATA.computeIfAbsent(blockClass, type -> new ArrayList<>()).add(provider);
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) {
        BLOCK_COMPONENTS.computeIfAbsent(blockClass, type -> new ArrayList<>()).add(provider);
    }

    /** One look at the block at pos: server data appended, then the client tooltip built from it. */
    public static Tooltip tooltip(Level level, BlockPos pos) {
        Looked server = new Looked(level, pos, new CompoundTag());
        BLOCK_DATA.forEach((type, providers) -> {
            if (type.isInstance(server.getBlock())) {
                providers.forEach(provider -> provider.appendServerData(server.getServerData(), server));
            }
        });
        // The client gets its own copy of the data with the look.
        Looked client = new Looked(level, pos, server.getServerData().copy());
        Tooltip tooltip = new Tooltip();
        BLOCK_COMPONENTS.forEach((type, providers) -> {
            if (type.isInstance(client.getBlock())) {
                providers.forEach(provider -> provider.appendTooltip(tooltip, client, CONFIG));
            }
        });
        return tooltip;
    }

    /** A looked-at block and the data the server sent for it. */
    public record Looked(Level level, BlockPos pos, CompoundTag getServerData) implements BlockAccessor {
        @Override
        public Block getBlock() {
            return level.getBlockState(pos).getBlock();
        }

        @Override
        public BlockEntity getBlockEntity() {
            return level.getBlockEntity(pos);
        }
    }

    /** The tooltip: one list of elements per line. */
    public static final class Tooltip implements ITooltip {
        public final List<List<IElement>> lines = new ArrayList<>();

        @Override
        public void add(Component text) {
            lines.add(List.of(new Text(text)));
        }

        @Override
        public void add(IElement element) {
            lines.add(List.of(element));
        }

        @Override
        public void add(List<IElement> elements) {
            lines.add(List.copyOf(elements));
        }

        /** Each line's text as the player reads it: the text elements and the bars' captions. */
        public List<String> text() {
            return lines.stream().map(line -> line.stream().map(element -> element instanceof Text text ? text.text().getString()
                    : element instanceof Progress bar ? bar.text().getString() : "").reduce("", String::concat)).toList();
        }
    }

    public record Text(Component text) implements IElement {
    }

    public record Progress(float progress, Component text, ProgressStyle style, BoxStyle boxStyle, boolean flag) implements IElement {
    }

    public record Item(ItemStack stack) implements IElement {
    }

    public record Fluid(JadeFluidObject fluid) implements IElement {
    }

    public record Spacer(int width, int height) implements IElement {
    }

    @Override
    public ProgressStyle progressStyle() {
        return new ProgressStyle();
    }

    @Override
    public IElement progress(float progress, Component text, ProgressStyle style, BoxStyle boxStyle, boolean flag) {
        return new Progress(progress, text, style, boxStyle, flag);
    }

    @Override
    public IElement item(ItemStack stack) {
        return new Item(stack);
    }

    @Override
    public IElement fluid(JadeFluidObject fluid) {
        return new Fluid(fluid);
    }

    @Override
    public IElement spacer(int width, int height) {
        return new Spacer(width, height);
    }

    @Override
    public IElement text(Component text) {
        return new Text(text);
    }
}
