/*
 * The mixin config plugin. It skips the mixins whose own code needs a mod that is not installed,
 * and it runs the ASM patchers: some fixes rewrite a target's bytecode with ASM instead of
 * injecting. Each such target gets an empty "anchor" mixin, which makes Mixin hand the class to
 * this plugin, and after the anchor itself has applied (not any other mixin on the same target),
 * postApply gives the target's class node to that anchor's patcher. One line per patcher in
 * PATCHERS, keyed by its anchor mixin. Mod presence is read from FML's loading list or from the
 * class path, since ModList does not exist yet while mixins are selected.
 */
package net.briroza.skina.goldentweaks.mixin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import net.briroza.skina.goldentweaks.compat.acceleratedrendering.GTModelCacheASM;
import net.briroza.skina.goldentweaks.compat.appliedkjs.AppliedKjsASM;
import net.briroza.skina.goldentweaks.compat.cataclysm.CataclysmParticleCompatASM;
import net.briroza.skina.goldentweaks.compat.citresewn.CITLazyCacheASM;
import net.briroza.skina.goldentweaks.compat.cqa.CqaClientIconASM;
import net.briroza.skina.goldentweaks.compat.ldlib2.Ldlib2ASM;
import net.briroza.skina.goldentweaks.util.ModPresent;
import net.neoforged.fml.loading.LoadingModList;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class GoldenTweaksMixinPlugin implements IMixinConfigPlugin {
    private static final String MIXINS = "net.briroza.skina.goldentweaks.mixin.";
    /** Anchor mixin -> patcher of its target, called with the dotted target name and its class node. */
    private static final Map<String, BiConsumer<String, ClassNode>> PATCHERS = new HashMap<>();

    static {
        // ae2
        PATCHERS.put(MIXINS + "fix.appliedkjs.AppliedKjsServerStateDummyMixin", AppliedKjsASM::patch);
        // maid_render
        PATCHERS.put(MIXINS + "fix.acceleratedrendering.SimpleBakedModelMixin", (target, node) -> GTModelCacheASM.patch(node));
        PATCHERS.put(MIXINS + "fix.citresewn.ItemStackMixin", (target, node) -> CITLazyCacheASM.patch(node));
        PATCHERS.put(MIXINS + "fix.cataclysm.ModParticleSandstormCompatMixin", CataclysmParticleCompatASM::patch);
        // One anchor for EntityIcon, EntityIconLighting and InvalidEntityIcon.
        PATCHERS.put(MIXINS + "fix.cqa.EntityIconDummyMixin", CqaClientIconASM::patch);
        PATCHERS.put(MIXINS + "fix.ldlib2.ItemSlotDummyMixin", Ldlib2ASM::patch);
    }

    /** Mixins whose target always exists but whose code needs another mod. */
    private static final Map<String, BooleanSupplier> CONDITIONS = Map.ofEntries(
            Map.entry(MIXINS + "fix.citresewn.ItemStackMixin", () -> modLoaded("citresewn")),
            Map.entry(MIXINS + "fix.academy.SoundEngineResumeMixin",
            () -> ModPresent.checkIfPresent("com.mohistmc.academy.client.MediaPlayerManager")),
            Map.entry(MIXINS + "feature.touhoulostmaid.AbstractStoreMaidItemUnLostMixin",
            () -> ModPresent.checkIfPresent("com.github.qichensn.data.LostMaidData")),
            Map.entry(MIXINS + "fix.flavorimmerseddailyargo.MouseUraniumRadiationMixin",
            () -> ModPresent.checkIfPresent("com.miophas.singularity_iteration.common.block.crop.enriched.UraniumRichCrop")),
            // thaumcraft: Thaumcraft's crop check, with Thaumic Bases' redlon stem in its code
            Map.entry(MIXINS + "fix.thaumcraft.CropUtilsMixin", () -> modLoaded("thaumicbases")),
            // thaumcraft: the mod's own port made a Thaumcraft IAspectContainer
            Map.entry(MIXINS + "fix.thaumcraft.PortAspectContainerMixin", () -> modLoaded("thaumcraft")),
            // mio_icif and mekanism generators whose code asks GTMioIcifCompactSpace/GTMekanismCompactSpace,
            // which call Compact Machines
            Map.entry(MIXINS + "feature.mioicif.MioIcifAbstractGeneratorMixin", () -> modLoaded("compactmachines")),
            Map.entry(MIXINS + "feature.mioicif.MioIcifSolarSenseMixin", () -> modLoaded("compactmachines")),
            Map.entry(MIXINS + "feature.mioicif.MioIcifWindGeneratorMixin", () -> modLoaded("compactmachines")),
            Map.entry(MIXINS + "feature.mioicif.MioIcifWindKineticGeneratorMixin", () -> modLoaded("compactmachines")),
            Map.entry(MIXINS + "feature.mekanism.MekMMLargeSolarNeutronActivatorMixin", () -> modLoaded("compactmachines")),
            Map.entry(MIXINS + "feature.mekanism.MekMMSolarCheckMixin", () -> modLoaded("compactmachines")),
            Map.entry(MIXINS + "feature.mekanism.SolarCheckMixin", () -> modLoaded("compactmachines")),
            Map.entry(MIXINS + "feature.mekanism.SolarPanelsSolarCheckMixin", () -> modLoaded("compactmachines")),
            Map.entry(MIXINS + "feature.mekanism.SolarPanelsSolarGeneratorMixin", () -> modLoaded("compactmachines")),
            Map.entry(MIXINS + "feature.mekanism.TileEntitySolarGeneratorMixin", () -> modLoaded("compactmachines")),
            Map.entry(MIXINS + "feature.mekanism.TileEntitySolarNeutronActivatorMixin", () -> modLoaded("compactmachines")),
            Map.entry(MIXINS + "feature.mekanism.TileEntityWindGeneratorMixin", () -> modLoaded("compactmachines")),
            // ae2: AE2's pattern provider logic and menu, with ae2helpers' import card in their code
            Map.entry(MIXINS + "fix.ae2helpersblock.BlockPatternProviderImportMixin", () -> modLoaded("ae2helpers")),
            Map.entry(MIXINS + "fix.appflux.PatternProviderMenuMergeMixin", () -> modLoaded("ae2helpers")),
            // pipez: Pipez's extract screen, with pipezretriever's IRetrieveMode in its code
            Map.entry(MIXINS + "fix.pipezretriever.ExtractScreenRetrieveButtonMixin",
            () -> ModPresent.checkIfPresent("com.lumengrid.pipezretriever.IRetrieveMode")));

    private static boolean modLoaded(String modId) {
        return LoadingModList.get().getModFileById(modId) != null;
    }

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        BooleanSupplier condition = CONDITIONS.get(mixinClassName);
        return condition == null || condition.getAsBoolean();
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
        BiConsumer<String, ClassNode> patcher = PATCHERS.get(mixinClassName);
        if (patcher != null) {
            patcher.accept(targetClassName, targetClass);
        }
    }
}
