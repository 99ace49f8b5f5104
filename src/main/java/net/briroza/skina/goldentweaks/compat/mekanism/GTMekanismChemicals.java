/*
 * Registers one Mekanism chemical for each reactor material that declares one, under the
 * goldentweaks namespace. The static block fills the deferred register, plus a material-to-entry
 * map, when the class loads. register must then attach that register to the mod event bus so the
 * entries are actually created. Each chemical uses the material's own texture when it names one,
 * otherwise the shared liquid texture, tinted with the material colour.
 */
package net.briroza.skina.goldentweaks.compat.mekanism;

import java.util.EnumMap;
import java.util.Map;

import mekanism.api.chemical.Chemical;
import mekanism.api.chemical.ChemicalBuilder;
import mekanism.common.registration.impl.ChemicalDeferredRegister;
import mekanism.common.registration.impl.DeferredChemical;

import net.briroza.skina.goldentweaks.content.reactors.GTReactorMaterial;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public final class GTMekanismChemicals {

    private static final ResourceLocation OXYGEN_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("mekanism", "liquid/liquid");

    public static final ChemicalDeferredRegister CHEMICALS =
            new ChemicalDeferredRegister("goldentweaks");

    private static final Map<GTReactorMaterial, DeferredChemical<Chemical>> CHEMICAL_BY_MATERIAL =
            new EnumMap<>(GTReactorMaterial.class);

    static {
        for (GTReactorMaterial material : GTReactorMaterial.values()) {
            if (!material.hasChemical()) { continue; }
            ResourceLocation texture = material.chemicalTexture() == null
                ? OXYGEN_TEXTURE : ResourceLocation.parse(material.chemicalTexture());
            CHEMICAL_BY_MATERIAL.put(material,
                CHEMICALS.register(material.id(),
                    () -> new Chemical(ChemicalBuilder.builder(texture).tint(material.color()))));
        }
    }

    private GTMekanismChemicals() {}

    public static void register(IEventBus eventBus) {
        CHEMICALS.register(eventBus);
    }

}
