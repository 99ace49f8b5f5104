/*
 * Registers everything the advanced chemical plant controller needs: the controller block, its
 * block item, its block entity type and its menu type, plus the recipe registrations through
 * GTAdvancedChemicalReactionRecipes. Every entry is deferred, so its supplier runs only once the
 * registry fills it. That is why the suppliers can call MACHINE.get() or MENU.get() across fields.
 * register must be called with the event bus before any holder here is read.
 */
package net.briroza.skina.goldentweaks.content.multiblock.advanced_chemical_plant;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlock;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineMenu;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMultiblockBlocks;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class GTAdvancedChemicalReactorMultiblock {
    public static final String ID = "advanced_chemical_plant_controller";

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("goldentweaks");
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("goldentweaks");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "goldentweaks");
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "goldentweaks");

    /**
     * The client-side factory reads the controller's block position from the extra data sent when
     * the menu opens. The reads must stay in step with whatever the opening side writes.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GTMachineMenu>> MENU =
            MENU_TYPES.register("advanced_chemical_reactor",
                    () -> IMenuTypeExtension.create((containerId, inventory, data) ->
                            GTMachineMenu.create(menuType(), containerId, inventory, data.readBlockPos())));

    /**
     * The menu factory refers to MENU through this method because a lambda cannot name MENU inside
     * MENU's own initializer.
     */
    private static MenuType<?> menuType() {
        return MENU.get();
    }

    /**
     * The block gets the machine id, the block entity constructor it uses to create its entity,
     * and the casing holder for the shared casing.
     */
    public static final DeferredBlock<GTMachineBlock> MACHINE = BLOCKS.register(ID,
            () -> new GTMachineBlock(GTMultiblockBlocks.properties(),
                    GTAdvancedChemicalReactorBlockEntity.MACHINE_ID,
                    GTAdvancedChemicalReactorBlockEntity::new,
                    GTMultiblockBlocks.SHELL_PP));

    /**
     * The string is the casing block's translation key, which the machine item uses in its
     * tooltip.
     */
    public static final DeferredItem<BlockItem> MACHINE_ITEM = ITEMS.register(ID,
            () -> new GTAdvancedChemicalReactorItem(MACHINE.get(), new Item.Properties(),
                    "block.goldentweaks.shell_pp"));

    /**
     * Valid only on MACHINE, so the entity type resolves that block once registration reaches it.
     * build(null) passes no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GTAdvancedChemicalReactorBlockEntity>> MACHINE_ENTITY = BLOCK_ENTITIES.register(ID,
            () -> BlockEntityType.Builder.of(GTAdvancedChemicalReactorBlockEntity::new, MACHINE.get()).build(null));

    private GTAdvancedChemicalReactorMultiblock() {
    }

    /**
     * Each deferred register has to be attached to the bus exactly once. The recipe registrations
     * are attached here too, so a single call sets up the whole machine.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
        BLOCK_ENTITIES.register(eventBus);
        MENU_TYPES.register(eventBus);
        GTAdvancedChemicalReactionRecipes.register(eventBus);
    }
}
