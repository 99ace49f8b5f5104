/*
 * Registers the mod's Jade hooks: a server-side data provider and a client tooltip component for
 * machine blocks, plus the general port tooltip on port blocks, which is added only when
 * avaritia_more_items is loaded.
 */
package net.briroza.skina.goldentweaks.compat.jade;

import net.briroza.skina.goldentweaks.content.multiblock.common.GTMachineBlock;
import net.briroza.skina.goldentweaks.content.multiblock.port.GTPortBlock;
import net.neoforged.fml.ModList;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

@WailaPlugin("goldentweaks")
public final class GTJadePlugin implements IWailaPlugin {
    @Override
    public void register(IWailaCommonRegistration registration) {
        registration.registerBlockDataProvider(new GTReactorJadeProvider(), GTMachineBlock.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(new GTReactorJadeComponent(), GTMachineBlock.class);
        if (ModList.get().isLoaded("avaritia_more_items")) {
            // The component is registered for every port block; GTGeneralJadeComponent itself
            // filters out ports that are not of the general kind.
            registration.registerBlockComponent(new GTGeneralJadeComponent(), GTPortBlock.class);
        }
    }
}
