/*
 * Two-way bridge between Thaumic Energistics essentia keys in AE2 and essentia stacks in EMI. It
 * is installed into AE2's EMI converter registry only when that mod is loaded. Going to EMI it
 * keeps the key id's path and the amount. Going back it takes the aspect tag from a
 * GTEssentiaEmiStack or from GTScexAspectBridge and rebuilds a key under the thaumcraft namespace.
 */
package net.briroza.skina.goldentweaks.compat.ae2;

import appeng.api.integrations.emi.EmiStackConverter;
import appeng.api.integrations.emi.EmiStackConverters;
import appeng.api.stacks.GenericStack;

import dev.emi.emi.api.stack.EmiStack;

import net.briroza.skina.goldentweaks.compat.thaumcraft.GTScexAspectBridge;
import net.briroza.skina.goldentweaks.content.multiblock.recipe.client.GTEssentiaEmiStack;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

import thaumicenergistics.common.integration.appeng.AEssentiaKey;

/**
 * Conversión de Essentia (Thaumic Energistics) entre AE2 y EMI sin reflexión.
 */
public final class GTAe2EssentiaConverter {

    private static final String THAUMIC_ENERGISTICS = "thaumicenergistics";

    private GTAe2EssentiaConverter() {
    }

    /** Registra el conversor si Thaumic Energistics está presente. */
    public static void register() {
        if (!ModList.get().isLoaded(THAUMIC_ENERGISTICS)) return;
        EmiStackConverters.register(new Converter());
    }

    private static final class Converter implements EmiStackConverter {

        @Override
        public Class<?> getKeyType() {
            return AEssentiaKey.class;
        }

        @Override
        @Nullable
        public EmiStack toEmiStack(GenericStack genericStack) {
            if (!(genericStack.what() instanceof AEssentiaKey essentia)) return null;
            // Only the id path is passed on, so the namespace is dropped; a key with path p and
            // amount 250 becomes registered(p, 250).
            return GTEssentiaEmiStack.registered(essentia.getId().getPath(), genericStack.amount());
        }

        @Override
        @Nullable
        public GenericStack toGenericStack(EmiStack emiStack) {
            String tag = tagOf(emiStack);
            if (tag == null) return null;
            return new GenericStack(
                    AEssentiaKey.of(ResourceLocation.fromNamespaceAndPath("thaumcraft", tag)),
                    Math.max(1L, emiStack.getAmount()));
        }

        @Nullable
        private static String tagOf(EmiStack emiStack) {
            // Ingrediente GT: ya trae el tag de Thaumcraft.
            if (emiStack instanceof GTEssentiaEmiStack gt)
                return gt.tag();
            // Cualquier otro EmiStack: se resuelve vía GTScexAspectBridge.
            return GTScexAspectBridge.tagOf(emiStack);
        }
    }
}
