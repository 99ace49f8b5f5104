// Stand-in for FML's loader: does for the mod what FML does, in the stand-in host.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.annotation.ElementType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

import com.github.tartaricacid.touhoulittlemaid.api.ILittleMaid;
import com.github.tartaricacid.touhoulittlemaid.api.LittleMaidExtension;
import com.github.tartaricacid.touhoulittlemaid.api.entity.data.TaggedDataRegister;
import com.github.tartaricacid.touhoulittlemaid.inventory.chest.ChestManager;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.platform.Window;

import dev.emi.emi.registry.EmiStackList;
import dev.emi.emi.registry.StandInEmiPlugins;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.language.IModInfo;
import net.neoforged.neoforgespi.language.ModFileScanData;
import net.neoforged.neoforgespi.locating.IModFile;
import java.io.Reader;
import java.util.LinkedHashSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.TextureAtlasStitchedEvent;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import com.mohistmc.academy.client.KeyInputHandler;
import com.mohistmc.academy.world.AcademySounds;

/**
 * Loads the mod the way FML does: finds its @Mod class, constructs it with the mod bus, its
 * container and the dist, registers its @EventBusSubscriber classes, then fires the registry,
 * config and lifecycle events in FML's order. Run as client or dedicated server by the agent's
 * argument; it prints what got registered and which mixins applied.
 */
public final class StandInLauncher {
    private static final Type MOD = Type.getType(Mod.class);
    private static final Type SUBSCRIBER = Type.getType(EventBusSubscriber.class);
    private static final Type LITTLE_MAID_EXTENSION = Type.getType(LittleMaidExtension.class);

    public static IEventBus modBus;
    public static ModContainer container;
    public static final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> TAB_CONTENTS = new LinkedHashMap<>();
    public static final Map<PackType, List<Pack>> PACKS = new LinkedHashMap<>();
    /** The client's item colours, filled by RegisterColorHandlersEvent.Item. */
    public static final ItemColors ITEM_COLORS = new ItemColors();
    /** The client's block colours, filled by RegisterColorHandlersEvent.Block. */
    public static final BlockColors BLOCK_COLORS = new BlockColors();
    /** The server the world runs on: the integrated one on the client, the dedicated one on the server. */
    public static MinecraftServer server;
    private static Path modRoot;

    private StandInLauncher() {
    }

    public static void main(String[] args) throws Exception {
        launch();
        StandInAgent.applyAll().forEach(applied -> log("mixin applied: " + applied));
        log("loaded as " + FMLEnvironment.dist);
    }

    /** Loads the mod once per JVM; later calls do nothing. */
    public static synchronized void launch() throws Exception {
        if (container != null) {
            return;
        }
        Dist dist = FMLEnvironment.dist;
        // The game's bootstrap registers its own blocks and items before any mod loads.
        Blocks.AIR.defaultBlockState();
        Items.AIR.asItem();
        java.util.Objects.requireNonNull(Fluids.EMPTY);
        URL modsToml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        Path root = rootOf(modsToml);
        // Only the first [[mods]] entry is read, so a second mod declared in the same mods.toml is
        // never loaded; FML loads every entry.
        Config mod = ((List<Config>) new TomlParser().parse(Files.newBufferedReader(root.resolve("META-INF/neoforge.mods.toml"))).get("mods")).get(0);
        String modId = mod.get("modId");
        ModFileScanData scan = scan(root);
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build();
        container = new ModContainer(new ModFile(modId, mod.get("version"), root, scan), modBus);
        Set<String> played = standInMods();
        ModList.set(new ModList(withPlayedMods(container, played), played));
        log("mod " + modId + " " + mod.get("version") + " as " + dist);
        modRoot = root;
        // The host's mods register their own content first, as they would while the game loads.
        for (String content : standInList("META-INF/stand-in-content.txt")) {
            Class.forName(content, true, StandInLauncher.class.getClassLoader());
            log("host content " + content);
        }
        // The played mods' own content that this mod looks up by name, as those mods register it;
        // on the client, Academy runs its key handler on each client tick.
        ModList.get().getModContainerById("academy").ifPresent(academy -> AcademySounds.SOUNDS.register(academy.getEventBus()));
        BuiltInRegistries.ATTRIBUTE.register(ResourceLocation.parse("irons_spellbooks:spell_power"), new Attribute(1.0));
        BuiltInRegistries.CREATIVE_MODE_TAB.register(ResourceLocation.parse("flavor_immersed_daily:fi_dtools"), CreativeModeTab.builder().build());
        NeoForgeRegistries.FLUID_TYPES.register(ResourceLocation.parse("flavor_immersed_daily_argo:waterwheel_water"), new FluidType());
        if (dist.isClient()) {
            NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, KeyInputHandler::onClientTick);
        }

        for (ModFileScanData.AnnotationData data : scan.getAnnotations()) {
            if (data.annotationType().equals(MOD) && modId.equals(data.annotationData().get("value")) && forDist(data, "dist", dist)) {
                construct(Class.forName(data.clazz().getClassName()), dist);
            }
        }
        for (ModFileScanData.AnnotationData data : scan.getAnnotations()) {
            if (data.annotationType().equals(SUBSCRIBER) && modId.equals(data.annotationData().getOrDefault("modid", modId))
                    && forDist(data, "value", dist)) {
                subscribe(Class.forName(data.clazz().getClassName()));
            }
        }
        // The played mods' own items come first, as their mods register before this one; each
        // registry's event reaches their buses (Academy's sounds) before this mod's.
        standInList("META-INF/stand-in-items.txt").forEach(id -> BuiltInRegistries.ITEM.register(ResourceLocation.parse(id),
                new Item(new Item.Properties())));
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            played.forEach(id -> ModList.get().getModContainerById(id).ifPresent(other -> other.getEventBus().post(new RegisterEvent(registry))));
            modBus.post(new RegisterEvent(registry));
            registry.keySet().stream().filter(id -> id.getNamespace().equals(modId))
                    .forEach(id -> log("registered " + registry.key().location().getPath() + " " + id));
        }
        modBus.post(new RegisterCapabilitiesEvent());
        if (dist.isClient()) {
            // With the registries filled, the client gathers the client extensions and item colours.
            modBus.post(new RegisterClientExtensionsEvent());
            modBus.post(new RegisterColorHandlersEvent.Item(ITEM_COLORS));
            modBus.post(new RegisterColorHandlersEvent.Block(BLOCK_COLORS));
        }
        for (ModConfig config : container.getConfigs()) {
            // SERVER configs are never loaded by launch or startServer, whereas FML loads them
            // from the world's serverconfig folder each time a server starts.
            if (config.getType() == ModConfig.Type.COMMON || config.getType() == ModConfig.Type.CLIENT && dist.isClient()) {
                loadConfig(config);
            }
        }
        dispatch(new FMLCommonSetupEvent());
        // Touhou Little Maid hands its managers to the mods' @LittleMaidExtension classes in its setup.
        if (ModList.get().isLoaded("touhou_little_maid")) {
            StandInLauncher.<ILittleMaid>forEachAnnotated(LITTLE_MAID_EXTENSION, extension -> {
                extension.addChestType(new ChestManager());
                extension.registerEntityData(new TaggedDataRegister());
                log("touhou_little_maid extension " + extension.getClass().getName());
            });
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        dispatch(dist.isClient() ? new FMLClientSetupEvent() : new FMLDedicatedServerSetupEvent());
        if (dist.isClient()) {
            modBus.post(new RegisterMenuScreensEvent());
            buildCreativeTabs();
            findPacks(PackType.CLIENT_RESOURCES);
            loadLanguage(root.resolve("assets/" + modId + "/lang/en_us.json"));
        }
        findPacks(PackType.SERVER_DATA);
        // FML fires InterModEnqueueEvent and then InterModProcessEvent between the sided setup and
        // this event. Neither is posted here, so inter-mod messages are never sent or processed.
        dispatch(new FMLLoadCompleteEvent());
        // Jade loads its plugins once the mods have loaded.
        StandInJade.load(dist);
        if (dist.isClient()) {
            // The window comes up at the game's default size; the first client tick follows.
            Minecraft minecraft = new Minecraft(new Window(854, 480));
            // These client resources hold only this mod's assets and the packs its finders added.
            // The game's resource manager also carries vanilla's assets and those of every other
            // loaded mod.
            minecraft.setResourceManager(resources(PackType.CLIENT_RESOURCES, root));
            loadClientResources(minecraft.getResourceManager());
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            log("first client tick done, window " + minecraft.getWindow().getWidth() + "x" + minecraft.getWindow().getHeight());
        }
        // The world's server: the integrated one on the client, the dedicated one on the server.
        server = startServer();
        if (dist.isClient()) {
            // The client joins the world: it gets the server's recipes and registries, and the viewers load.
            Minecraft.getInstance().level = new ClientLevel(server.getRecipeManager(), server.registryAccess());
            Minecraft.getInstance().player = new LocalPlayer(Minecraft.getInstance().level);
            Minecraft.getInstance().singleplayerServer = server;
            // The same player joins the server's overworld; the client's connection leads to it.
            net.minecraft.server.level.ServerPlayer joined = new net.minecraft.server.level.ServerPlayer(server.overworld());
            joined.setUUID(Minecraft.getInstance().player.getUUID());
            server.overworld().addFreshEntity(joined);
            StandInNetwork.serverPlayer = joined;
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(Minecraft.getInstance().player));
            StandInJei.load();
            log("JEI loaded " + StandInJei.CATEGORIES.size() + " categories, EMI loaded "
                    + StandInEmiPlugins.reload().recipes.size() + " recipes and indexed " + EmiStackList.stacks.size() + " stacks");
        }
    }

    /**
     * The client's first resource load: the models bake, then the block atlas is stitched, and the
     * mod's reload listeners read its assets. The stand-in reads no model files, so every block
     * state bakes to the one faceless missing model.
     */
    private static void loadClientResources(ResourceManager resources) {
        Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
        BakedModel missing = (state, side, random) -> List.of();
        for (Block block : BuiltInRegistries.BLOCK) {
            block.getStateDefinition().getPossibleStates().forEach(state -> models.put(
                    BlockModelShaper.stateToModelLocation(BuiltInRegistries.BLOCK.getKey(block), state), missing));
        }
        modBus.post(new ModelEvent.ModifyBakingResult(models));
        modBus.post(new TextureAtlasStitchedEvent(Minecraft.getInstance().getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS)));
        RegisterClientReloadListenersEvent event = modBus.post(new RegisterClientReloadListenersEvent());
        event.getListeners().forEach(listener -> listener.reload(resources));
        log("client resources loaded: " + event.getListeners().size() + " reload listener(s)");
    }

    /** The mod's container, then one for each mod the host plays, whose file is a folder under mods/. */
    private static List<ModContainer> withPlayedMods(ModContainer mod, Set<String> played) throws IOException {
        List<ModContainer> containers = new ArrayList<>(List.of(mod));
        for (String id : played) {
            if (!id.equals("minecraft") && !id.equals("neoforge")) {
                Path folder = Files.createDirectories(FMLPaths.GAMEDIR.get().resolve("mods").resolve(id));
                containers.add(new ModContainer(new ModFile(id, "0", folder, new ModFileScanData()), BusBuilder.builder().build()));
            }
        }
        return containers;
    }

    /**
     * Starts a server over the mod's data, the data packs found at load and the given data pack
     * folders (each holding a data/ folder), with the data registries read from the mod's data, and
     * fires ServerAboutToStartEvent, then ServerStartedEvent. The launch starts the world's one; a
     * test may start another over more data packs.
     */
    public static MinecraftServer startServer(Path... dataPacks) {
        List<PackResources> packs = new ArrayList<>();
        // Vanilla's data pack is not among these packs, so recipes, tags and other data come only
        // from the mod's data, the found packs and the given folders. A game server loads
        // vanilla's data beneath them.
        packs.add(new PathPackResources(new PackLocationInfo("mod_data", Component.literal("mod data"), PackSource.DEFAULT, Optional.empty()),
                modRoot));
        PACKS.getOrDefault(PackType.SERVER_DATA, List.of()).forEach(pack -> packs.add(pack.open()));
        for (Path dataPack : dataPacks) {
            packs.add(new PathPackResources(new PackLocationInfo(dataPack.getFileName().toString(), Component.literal("data pack"),
                    PackSource.DEFAULT, Optional.empty()), dataPack));
        }
        // Enchantments are read only from the mod's own data folder, so the found packs and the
        // given data pack folders add none. The game builds this registry from every enabled data
        // pack, vanilla's included.
        Registry<Enchantment> enchantments = dataEnchantments(modRoot.resolve("data"));
        List<Registry<?>> registries = new ArrayList<>();
        BuiltInRegistries.REGISTRY.forEach(registries::add);
        registries.add(enchantments);
        MinecraftServer started = new MinecraftServer(new RegistryAccess(registries), new MultiPackResourceManager(PackType.SERVER_DATA, packs));
        // The server binds the tags its data packs define, then is about to start.
        bindTags(started.getResourceManager(), BuiltInRegistries.BLOCK);
        bindTags(started.getResourceManager(), BuiltInRegistries.ITEM);
        // The data reload listeners of the played mods the host knows read the data too.
        if (ModList.get().isLoaded("avaritia_more_items")) {
            net.weibai.avaritia_more_items.common.blocks.abstracts.multiblock.pattern.AMiBlockPatternReloadListener.INSTANCE
                    .reload(started.getResourceManager());
        }
        ServerLifecycleHooks.handleServerAboutToStart(started);
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(started));
        log("server about to start with " + packs.size() + " data packs");
        enchantments.keySet().forEach(id -> log("data enchantment " + id));
        // NeoForge posts ServerStartingEvent between the about-to-start and started events. It is
        // not posted here, so its handlers never run.
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(started));
        log("server started");
        return started;
    }

    /** The enchantment registry the data's enchantment/ folders fill. */
    private static Registry<Enchantment> dataEnchantments(Path data) {
        Registry<Enchantment> enchantments = new Registry<>(Registries.ENCHANTMENT);
        if (Files.isDirectory(data)) {
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                    Path relative = data.relativize(file);
                    if (relative.getNameCount() > 2 && relative.getName(1).toString().equals("enchantment")) {
                        JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                        String path = relative.subpath(2, relative.getNameCount()).toString().replace('\\', '/');
                        // The file's JSON is parsed but none of its fields are read, so every
                        // entry is a default Enchantment. The game decodes each enchantment's
                        // definition from the file.
                        enchantments.register(ResourceLocation.fromNamespaceAndPath(relative.getName(0).toString(),
                                path.substring(0, path.length() - ".json".length())), new Enchantment());
                    }
                }
            } catch (IOException error) {
                throw new UncheckedIOException(error);
            }
        }
        return enchantments;
    }

    /** One side (assets or data) of the mod's own resources and of the packs found for it, the mod's first (the client's resources). */
    private static ResourceManager resources(PackType type, Path root) {
        List<PackResources> packs = new ArrayList<>();
        packs.add(new PathPackResources(new PackLocationInfo("mod/" + container.getModId(), Component.literal(container.getModId()),
                PackSource.BUILT_IN, Optional.empty()), root));
        PACKS.getOrDefault(type, List.of()).forEach(pack -> packs.add(pack.open()));
        return new MultiPackResourceManager(type, packs);
    }

    /**
     * Binds the registry's tags the data packs define, as a data reload does; a later pack adds to,
     * or replaces, an earlier one. A "#tag" entry brings in that tag's entries; an id the registry
     * does not hold is left out, as the entries of absent mods are.
     */
    private static <T> void bindTags(ResourceManager resources, Registry<T> registry) {
        String folder = "tags/" + registry.key().location().getPath();
        Map<ResourceLocation, List<String>> declared = new LinkedHashMap<>();
        resources.listResourceStacks(folder, id -> id.getPath().endsWith(".json")).forEach((file, stack) -> {
            List<String> values = new ArrayList<>();
            for (Resource resource : stack) {
                try (Reader reader = resource.openAsReader()) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    if (json.has("replace") && json.get("replace").getAsBoolean()) {
                        values.clear();
                    }
                    for (JsonElement entry : json.getAsJsonArray("values")) {
                        // The object form's required flag is not read, and collectTag quietly
                        // drops any id the registry lacks. The game instead fails to load a tag
                        // whose required entry is missing.
                        values.add(entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString());
                    }
                } catch (IOException unreadable) {
                    throw new UncheckedIOException(unreadable);
                }
            }
            String path = file.getPath().substring(folder.length() + 1, file.getPath().length() - ".json".length());
            declared.put(ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path), values);
        });
        for (ResourceLocation name : declared.keySet()) {
            Set<T> values = new LinkedHashSet<>();
            collectTag(registry, declared, name, values, new HashSet<>());
            TagKey<T> tag = TagKey.create(registry.key(), name);
            registry.bindTag(tag, values);
            log("tag " + registry.key().location().getPath() + " " + tag.location() + ": " + values.size() + " entries");
        }
    }

    private static <T> void collectTag(Registry<T> registry, Map<ResourceLocation, List<String>> declared, ResourceLocation tag,
            Set<T> out, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) {
            return;
        }
        for (String value : declared.getOrDefault(tag, List.of())) {
            if (value.startsWith("#")) {
                collectTag(registry, declared, ResourceLocation.parse(value.substring(1)), out, seen);
            } else if (registry.containsKey(ResourceLocation.parse(value))) {
                out.add(registry.get(ResourceLocation.parse(value)));
            }
        }
    }

    private static void loadLanguage(Path file) throws IOException {
        if (Files.exists(file)) {
            Map<String, String> translations = new Gson().fromJson(Files.readString(file), new TypeToken<Map<String, String>>() {
            }.getType());
            // Only this mod's own en_us file is injected, and a missing file leaves Language
            // untouched. The game merges the language files of every mod and resource pack.
            Language.inject(new Language(translations));
            log("language en_us: " + translations.size() + " keys");
        }
    }

    private static void construct(Class<?> modClass, Dist dist) throws Exception {
        Constructor<?> constructor = modClass.getConstructors()[0];
        Object[] arguments = new Object[constructor.getParameterCount()];
        Class<?>[] types = constructor.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            // FML requires exactly one public constructor and rejects a parameter type it cannot
            // supply. Here the first public constructor is taken, and any parameter type other
            // than IEventBus, ModContainer or Dist gets null.
            arguments[i] = types[i] == IEventBus.class ? modBus : types[i] == ModContainer.class ? container
                    : types[i] == Dist.class ? dist : null;
        }
        constructor.newInstance(arguments);
        log("constructed " + modClass.getName());
    }

    /** Puts each static handler of the class on the bus its event belongs to. */
    @SuppressWarnings("unchecked")
    public static void subscribe(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            if (annotation == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                continue;
            }
            Class<Event> eventType = (Class<Event>) method.getParameterTypes()[0];
            boolean modEvent = IModBusEvent.class.isAssignableFrom(eventType);
            IEventBus bus = modEvent ? modBus : NeoForge.EVENT_BUS;
            method.setAccessible(true);
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), eventType, event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException error) {
                    // A handler's exception reaches whoever posted the event wrapped in
                    // IllegalStateException. NeoForge's bus rethrows the handler's own exception.
                    throw new IllegalStateException("Handler " + method + " failed", error.getCause() != null ? error.getCause() : error);
                }
            });
            log("subscribed " + type.getName() + "." + method.getName() + " (" + eventType.getSimpleName() + ") on the "
                    + (modEvent ? "mod" : "game") + " bus");
        }
    }

    private static void loadConfig(ModConfig config) throws IOException {
        Path file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
        Files.createDirectories(file.getParent());
        CommentedConfig values = Files.exists(file)
                ? TomlFormat.instance().createParser().parse(Files.newBufferedReader(file)) : TomlFormat.newConfig();
        config.getSpec().correct(values);
        try (Writer writer = Files.newBufferedWriter(file)) {
            TomlFormat.instance().createWriter().write(values, writer);
        }
        config.getSpec().acceptConfig(values);
        modBus.post(new ModConfigEvent.Loading(config));
        log("config " + config.getType() + " loaded from " + file);
    }

    private static void dispatch(ParallelDispatchEvent event) {
        // The event is posted on the calling thread, and its enqueued work runs straight after.
        // FML hands these events to mods on a worker pool and runs the enqueued work afterwards on
        // the main thread.
        modBus.post(event);
        event.runEnqueuedWork();
    }

    @SuppressWarnings("unchecked")
    private static void buildCreativeTabs() throws IllegalAccessException {
        for (var field : CreativeModeTabs.class.getFields()) {
            if (field.getType() == ResourceKey.class) {
                // Vanilla tabs get no display items here, so their contents hold only what
                // BuildCreativeModeTabContentsEvent adds. In the game, those tabs list vanilla's
                // own items first.
                buildCreativeTab((ResourceKey<CreativeModeTab>) field.get(null), List.of());
            }
        }
        // The registered tabs list their own display items first, then what the event adds.
        CreativeModeTab.ItemDisplayParameters parameters = new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, false,
                RegistryAccess.EMPTY);
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            tab.buildContents(parameters);
            buildCreativeTab(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id), tab.getDisplayItems());
        }
    }

    private static void buildCreativeTab(ResourceKey<CreativeModeTab> key, List<ItemStack> displayItems) {
        BuildCreativeModeTabContentsEvent event = modBus.post(new BuildCreativeModeTabContentsEvent(key));
        List<ItemStack> entries = new ArrayList<>(displayItems);
        entries.addAll(event.getEntries());
        TAB_CONTENTS.put(key, entries);
        entries.forEach(stack -> log("creative tab " + key.location() + " holds " + BuiltInRegistries.ITEM.getKey(stack.getItem())));
    }

    private static void findPacks(PackType type) {
        List<RepositorySource> sources = new ArrayList<>();
        modBus.post(new AddPackFindersEvent(type, sources::add));
        List<Pack> packs = new ArrayList<>();
        sources.forEach(source -> source.loadPacks(packs::add));
        PACKS.put(type, packs);
        packs.forEach(pack -> log("pack " + pack.getId() + " (" + type + ", required " + pack.selectionConfig().required()
                + ", " + pack.selectionConfig().defaultPosition() + ")"));
    }

    private static boolean forDist(ModFileScanData.AnnotationData data, String member, Dist dist) {
        Object dists = data.annotationData().get(member);
        return dists == null || ((List<?>) dists).contains(dist.name());
    }

    private static Set<String> standInMods() throws IOException {
        Set<String> ids = new HashSet<>(Set.of("minecraft", "neoforge"));
        ids.addAll(standInList("META-INF/stand-in-mods.txt"));
        return ids;
    }

    private static List<String> standInList(String resource) throws IOException {
        return LoadingModList.standInList(resource);
    }

    /** Builds each class of the loaded mods that carries the annotation and hands it on, one after the other. */
    @SuppressWarnings("unchecked")
    public static <T> void forEachAnnotated(Type annotation, Consumer<T> action) throws ReflectiveOperationException {
        for (ModFileScanData scan : ModList.get().getAllScanData()) {
            for (ModFileScanData.AnnotationData data : scan.getAnnotations()) {
                if (data.annotationType().equals(annotation)) {
                    action.accept((T) Class.forName(data.clazz().getClassName()).getConstructor().newInstance());
                }
            }
        }
    }

    private static Path rootOf(URL modsToml) throws Exception {
        URI uri = modsToml.toURI();
        if ("jar".equals(uri.getScheme())) {
            return FileSystems.newFileSystem(uri, Map.of()).getPath("/");
        }
        return Path.of(uri).getParent().getParent();
    }

    /** Reads every class of the mod with ASM, without loading it, as FML's scanner does. */
    private static ModFileScanData scan(Path root) throws IOException {
        ModFileScanData scan = new ModFileScanData();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    private Type clazz;

                    @Override
                    public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
                        clazz = Type.getObjectType(name);
                        Set<Type> parents = new HashSet<>();
                        for (String parent : interfaces) {
                            parents.add(Type.getObjectType(parent));
                        }
                        scan.getClasses().add(new ModFileScanData.ClassData(clazz,
                                superName == null ? null : Type.getObjectType(superName), parents));
                    }

                    // Only annotations on the class itself are recorded, all as ElementType.TYPE.
                    // FML's scanner also records annotations on fields and methods.
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        Map<String, Object> values = new HashMap<>();
                        scan.getAnnotations().add(new ModFileScanData.AnnotationData(Type.getType(descriptor), ElementType.TYPE,
                                clazz, clazz.getClassName(), values));
                        return new AnnotationValues(values);
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        return scan;
    }

    private static final class AnnotationValues extends AnnotationVisitor {
        private final Map<String, Object> values;

        AnnotationValues(Map<String, Object> values) {
            super(Opcodes.ASM9);
            this.values = values;
        }

        @Override
        public void visit(String name, Object value) {
            values.put(name, value);
        }

        @Override
        public void visitEnum(String name, String descriptor, String value) {
            values.put(name, value);
        }

        @Override
        public AnnotationVisitor visitArray(String name) {
            List<Object> list = new ArrayList<>();
            values.put(name, list);
            return new AnnotationVisitor(Opcodes.ASM9) {
                @Override
                public void visit(String ignored, Object value) {
                    list.add(value);
                }

                @Override
                public void visitEnum(String ignored, String descriptor, String value) {
                    list.add(value);
                }
            };
        }
    }

    private record ModFile(String modId, String version, Path root, ModFileScanData scan) implements IModInfo, IModFileInfo, IModFile {
        @Override
        public String getModId() {
            return modId;
        }

        @Override
        public String getVersion() {
            return version;
        }

        @Override
        public IModFileInfo getOwningFile() {
            return this;
        }

        @Override
        public IModFile getFile() {
            return this;
        }

        @Override
        public Path findResource(String... pathName) {
            return root.resolve(String.join("/", pathName));
        }

        @Override
        public ModFileScanData getScanResult() {
            return scan;
        }

        @Override
        public Path getFilePath() {
            return root;
        }
    }

    static void log(String line) {
        System.out.println("[stand-in] " + line);
    }
}
