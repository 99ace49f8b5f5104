/*
 * Registers the vacuum cooler's controller block, block item, block entity type and menu type
 * under the goldentweaks namespace. The deferred registers create nothing until register attaches
 * them to the mod event bus, and that same call also registers the recipe holders. The suppliers
 * run during registration, after every static field here is set, which is why MACHINE_ITEM and
 * MACHINE_ENTITY can call MACHINE.get().
 */
package net.briroza.skina.goldentweaks.content.multiblock.vacuum_cooler;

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

public final class GTVacuumCoolerMultiblock {
    public static final String ID = "vacuum_cooler_controller";

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("goldentweaks");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("goldentweaks");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "goldentweaks");
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "goldentweaks");

    /**
     * Java forbids naming MENU by its simple name inside its own initializer, even inside a
     * lambda, so the menu factory reaches it through this helper.
     */
    private static MenuType<?> menuType() {
        return MENU.get();
    }

    /**
     * The factory reads exactly one BlockPos from the extra data, so whatever opens this menu must
     * write the controller's position into that buffer.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<GTMachineMenu>> MENU =
            MENU_TYPES.register("vacuum_cooler", () -> IMenuTypeExtension.create(
                    (containerId, inventory, data) -> GTMachineMenu.create(
                            menuType(), containerId, inventory, data.readBlockPos())));

    /**
     * The block is given the block entity constructor and the aluminum shell holder, the same
     * casing that GTVacuumCoolerBlockEntity reports.
     */
    public static final DeferredBlock<GTMachineBlock> MACHINE = BLOCKS.register(ID, () -> new GTMachineBlock(
            GTMultiblockBlocks.properties(), "vacuum_cooler", GTVacuumCoolerBlockEntity::new, GTMultiblockBlocks.SHELL_ALUMINUM));
    public static final DeferredItem<BlockItem> MACHINE_ITEM = ITEMS.register(ID, () -> new GTVacuumCoolerItem(
            MACHINE.get(), new Item.Properties(), "block.goldentweaks.shell_aluminum"));

    /**
     * build(null) passes no data-fixer type, and the type is valid only on MACHINE, the block
     * resolved inside the supplier.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GTVacuumCoolerBlockEntity>> MACHINE_ENTITY =
            BLOCK_ENTITIES.register(ID, () -> BlockEntityType.Builder.of(GTVacuumCoolerBlockEntity::new, MACHINE.get()).build(null));

    private GTVacuumCoolerMultiblock() { }

    /**
     * Call this once with the mod event bus; if a register is left out, the get() calls on its
     * holders fail at runtime.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
        MENU_TYPES.register(modEventBus);
        GTVacuumCoolingRecipes.register(modEventBus);
    }
}
