/*
 * Tests FTB Quests chapter images that show items or fluids, the recipe bound to an image and
 * opened from the book, how bindings are saved and synced, and chains of quests that complete one
 * after another. The one-time setup registers an apple item and a glow fluid with a still texture,
 * and makes a client quest file on the shared team data. Images are built by the button helper and
 * found by their texture path, so the paths used in the tests must match those set up here.
 */
package net.briroza.skina.goldentweaks.compat.ftbquests;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import io.netty.buffer.Unpooled;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.EmiApi;
import dev.emi.emi.registry.StandInEmiPlugins;
import dev.emi.emi.screen.RecipeScreen;
import dev.ftb.mods.ftblibrary.config.ConfigGroup;
import dev.ftb.mods.ftblibrary.config.ConfigValue;
import dev.ftb.mods.ftblibrary.icon.Icon;
import dev.ftb.mods.ftblibrary.ui.BaseScreen;
import dev.ftb.mods.ftblibrary.ui.ScreenWrapper;
import dev.ftb.mods.ftblibrary.ui.Theme;
import dev.ftb.mods.ftblibrary.util.TooltipList;
import dev.ftb.mods.ftbquests.client.ClientQuestFile;
import dev.ftb.mods.ftbquests.client.gui.quests.ChapterImageButton;
import dev.ftb.mods.ftbquests.quest.Chapter;
import dev.ftb.mods.ftbquests.quest.ChapterGroup;
import dev.ftb.mods.ftbquests.quest.ChapterImage;
import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.Task;

import net.briroza.skina.goldentweaks.compat.ftbquests.client.GTItemTextureIndex;
import net.briroza.skina.goldentweaks.compat.ftbquests.client.GTQuestImageRecipeBinding;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.fml.loading.StandInLauncher;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Chapter images that are items and fluids, their recipe bindings, the recipe keys in the book, and the production-line quests. */
class FtbQuestsTest {
    /**
     * Shared by all tests; team also backs ClientQuestFile.INSTANCE, so completing a quest on it
     * decides whether images depend on a finished quest.
     */
    static Item apple;
    static Fluid glow;
    static TeamData team = new TeamData();

    @BeforeAll
    static void start() throws Exception {
        StandInLauncher.launch();
        ResourceLocation appleId = ResourceLocation.withDefaultNamespace("apple");
        // Reuses apple if it is already registered, since registering it twice would fail.
        apple = BuiltInRegistries.ITEM.containsKey(appleId) ? BuiltInRegistries.ITEM.get(appleId)
                : BuiltInRegistries.ITEM.register(appleId, new Item(new Item.Properties()));
        FluidType glowType = new FluidType(FluidType.Properties.create());
        glow = BuiltInRegistries.FLUID.register(ResourceLocation.parse("viewerstest:glow"), new Fluid() {
            @Override
            public FluidType getFluidType() {
                return glowType;
            }
        });
        // The still texture set here is the path the fluid image test passes to button, which is
        // how the image gets tied to the glow fluid.
        new RegisterClientExtensionsEvent().registerFluidType(new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return ResourceLocation.parse("viewerstest:fluid/glow_still");
            }
        }, glowType);
        ClientQuestFile.INSTANCE = new ClientQuestFile(team);
    }

    /**
     * Makes an image button with the given texture and optional dependency, placed at the origin
     * at 40 by 20, so the point (5, 5) lies inside it.
     */
    static ChapterImageButton button(String texture, Quest dependency) {
        ChapterImage image = new ChapterImage();
        image.setImage(Icon.getIcon(texture));
        image.setDependency(dependency);
        ChapterImageButton button = new ChapterImageButton(new BaseScreen(), image);
        button.setPosAndSize(0, 0, 40, 20);
        return button;
    }

    @Test
    void imagesOfItemsAreDrawnAsItemsOnceTheirQuestIsDone() {
        Quest quest = new Quest(null);
        GuiGraphics graphics = new GuiGraphics();
        button("minecraft:item/apple", quest).draw(graphics, Theme.DEFAULT, 0, 0, 40, 20);
        assertTrue(graphics.drawnItems.isEmpty(), "hidden until the quest is done");
        team.setCompleted(quest);
        button("minecraft:item/apple", quest).draw(graphics, Theme.DEFAULT, 0, 0, 40, 20);
        assertSame(apple, graphics.drawnItems.getFirst().stack().getItem());
        assertEquals(0, graphics.pose().depth());

        // marble's model has no particle icon and a quad only on its UP face, so findByTexture can
        // only find it by looking through the sprites of the model's quads.
        Item marble = BuiltInRegistries.ITEM.register(ResourceLocation.parse("viewerstest:marble"), new Item(new Item.Properties()));
        TextureAtlasSprite side = new TextureAtlasSprite(new SpriteContents(ResourceLocation.parse("viewerstest:block/polished_side")));
        Minecraft.getInstance().getItemRenderer().models.put(marble, new BakedModel() {
            @Override
            public TextureAtlasSprite getParticleIcon(ModelData data) {
                return null;
            }

            @Override
            public List<BakedQuad> getQuads(BlockState state, Direction direction, RandomSource random) {
                return List.of();
            }

            @Override
            public List<BakedQuad> getQuads(BlockState state, Direction direction, RandomSource random, ModelData data, RenderType type) {
                return direction == Direction.UP ? List.of(new BakedQuad(side)) : List.of();
            }
        });
        assertSame(marble, GTItemTextureIndex.findByTexture("viewerstest:block/polished_side").getItem(), "found by its models' sprites");
    }

    @Test
    void fluidImagesNameTheFluidAndAreIngredientsForRecipeViewers() {
        ChapterImageButton button = button("viewerstest:fluid/glow_still", null);
        TooltipList tooltip = new TooltipList();
        button.addMouseOverText(tooltip);
        assertEquals("fluid_type.viewerstest.glow", tooltip.lines.getFirst().getString());
        assertTrue(button.checkMouseOver(5, 5), "hoverable outside edit mode");
        FluidStack fluid = (FluidStack) button.getIngredientUnderMouse().orElseThrow().ingredient();
        assertSame(glow, fluid.getFluid());
    }

    @Test
    void recipeKeyInTheBookOpensTheImagesBoundRecipe() throws Exception {
        ChapterImageButton button = button("minecraft:item/apple", null);
        ConfigGroup config = button.editImage();
        assertEquals("ftbquests.chapter.image", config.getName());
        assertEquals("goldentweaks.image.recipe_id", config.values.get(1).nameKey);
        @SuppressWarnings("unchecked")
        ConfigValue<String> recipeId = (ConfigValue<String>) config.values.get(1);
        recipeId.set("viewerstest:apple_pie");
        EmiRecipe pie = new EmiRecipe() {
            @Override
            public EmiRecipeCategory getCategory() {
                return new EmiRecipeCategory(ResourceLocation.parse("viewerstest:baking"));
            }

            @Override
            public ResourceLocation getId() {
                return ResourceLocation.parse("viewerstest:apple_pie");
            }

            @Override
            public List<EmiIngredient> getInputs() {
                return List.of();
            }

            @Override
            public List<EmiStack> getOutputs() {
                return List.of();
            }
        };
        EmiApi.getRecipeManager().addRecipe(pie);

        // The button has to be added to its parent screen and the mouse state updated before the
        // providers can find it at (5, 5).
        BaseScreen book = (BaseScreen) button.parent;
        book.add(button);
        book.updateMouseOver(5, 5);
        ScreenWrapper screen = new ScreenWrapper(book);
        EmiStack hovered = StandInEmiPlugins.load().stackProviders.stream().map(provider -> provider.getStackAt(screen, 5, 5))
                .filter(interaction -> !interaction.isEmpty()).findFirst().orElseThrow().getStack().getEmiStacks().getFirst();
        assertSame(apple, hovered.getItemStack().getItem(), "EMI sees the image's item");

        Minecraft.getInstance().screen = screen;
        ScreenEvent.KeyPressed.Pre r = NeoForge.EVENT_BUS.post(new ScreenEvent.KeyPressed.Pre(screen, 82, 0, 0));
        RecipeScreen recipes = assertInstanceOf(RecipeScreen.class, Minecraft.getInstance().screen);
        // Clears the global screen so later tests don't find this recipe screen.
        Minecraft.getInstance().screen = null;
        assertTrue(r.isCanceled());
        assertEquals(List.of(pie), recipes.getRecipes().values().iterator().next());
    }

    @Test
    void bindingsAreSavedOnlyWhenSetAndAlwaysSynced() {
        ChapterImage image = new ChapterImage();
        ((GTQuestImageRecipeBinding) image).goldentweaks$setImageUsesId("viewerstest:apple_tart");
        CompoundTag nbt = new CompoundTag();
        image.writeData(nbt, RegistryAccess.EMPTY);
        assertEquals("viewerstest:apple_tart", nbt.getString("gt_uses_id"));
        assertFalse(nbt.contains("gt_recipe_id"));
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        image.writeNetData(buffer);
        ChapterImage synced = new ChapterImage();
        synced.readNetData(buffer);
        assertEquals("viewerstest:apple_tart", ((GTQuestImageRecipeBinding) synced).goldentweaks$imageUsesId());
        assertEquals("", ((GTQuestImageRecipeBinding) synced).goldentweaks$imageRecipeId());
    }

    @Test
    void productionLineQuestsCompleteTheirDependantsInTurn() {
        for (long group : new long[] {0x673C0DA1561F9823L, 1L}) {
            Chapter chapter = new Chapter(new ChapterGroup(group));
            Quest first = new Quest(chapter);
            Quest second = new Quest(chapter);
            Quest third = new Quest(chapter);
            second.addDependency(first);
            third.addDependency(second);
            Task start = new Task(first);
            new Task(second);
            new Task(third);
            new Task(third);
            TeamData data = new TeamData();
            data.markTaskCompleted(start);
            assertEquals(group == 1L ? List.of(true, false, false) : List.of(true, true, true),
                    List.of(data.isCompleted(first), data.isCompleted(second), data.isCompleted(third)));
        }
    }
}
