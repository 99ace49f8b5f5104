/*
 * Declares the chemical plant controller's block, item, block entity type and menu type in four
 * deferred registers under the goldentweaks namespace, and attaches them to the mod event bus.
 * Each supplier runs only when its registry fires, so the item and block entity read MACHINE.get()
 * after the block exists. On the client, the menu factory rebuilds a GTMachineMenu from a block
 * position carried in the open packet.
 */
package net.briroza.skina.goldentweaks.content.multiblock.basic_chemical_plant;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlock;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlockEntity;
import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineItem;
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

/**
 * Registration for the chemical plant controller: its block, item, block entity and menu.
 */
public final class GTChemicalReactorMultiblock {
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("goldentweaks");
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("goldentweaks");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "goldentweaks");
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "goldentweaks");

    /**
     * The client reads a BlockPos from the extra data. Whatever opens this menu on the server must
     * write that position first, or the read fails.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GTMachineMenu>> MENU =
            MENU_TYPES.register("chemical_reactor",
                    () -> IMenuTypeExtension.create((id, inventory, data) ->
                            new GTMachineMenu(id, inventory, data.readBlockPos())));

    /**
     * The controller block is a GTMachineBlock. It is given the string "chemical_reactor", the
     * shared block entity constructor and GTMultiblockBlocks.SHELL_PE.
     */
    public static final DeferredBlock<GTMachineBlock> MACHINE =
            BLOCKS.register("chemical_plant_controller",
                    () -> new GTMachineBlock(GTMultiblockBlocks.properties(), "chemical_reactor",
                            GTMachineBlockEntity::new, GTMultiblockBlocks.SHELL_PE));
    public static final DeferredItem<BlockItem> MACHINE_ITEM =
            ITEMS.register("chemical_plant_controller", () -> new GTMachineItem(MACHINE.get(), new Item.Properties()));

    /**
     * This block entity type is valid only on MACHINE. build(null) registers it without a
     * data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GTMachineBlockEntity>> MACHINE_ENTITY =
            BLOCK_ENTITIES.register("chemical_plant_controller", () ->
                    BlockEntityType.Builder.of(GTMachineBlockEntity::new, MACHINE.get()).build(null));

    private GTChemicalReactorMultiblock() {}

    /**
     * Call this during mod construction, before the registration events fire. A register that is
     * never attached never fills its holders, and their get() calls fail later.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
        MENU_TYPES.register(modBus);
    }
}
