/*
 * The mixin config plugin. It skips the mixins whose own code needs a mod that is not installed,
 * and it runs the ASM patchers: each empty anchor mixin only draws its target through Mixin, and
 * postApply hands that target's ClassNode to the patcher for it, after every mixin of every mod
 * has been applied to the class. Mod presence is read from FML's loading list or from the class
 * path, since ModList does not exist yet while mixins are selected.
 */
package net.briroza.skina.goldentweaks.mixin;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import net.briroza.skina.goldentweaks.compat.acceleratedrendering.GTModelCacheASM;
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

    /** The patcher for each anchor's target class, by dotted target name. */
    private static final Map<String, BiConsumer<String, ClassNode>> PATCHERS = Map.of(
            "net.minecraft.client.resources.model.SimpleBakedModel", (target, node) -> GTModelCacheASM.patch(node),
            "net.minecraft.world.item.ItemStack", (target, node) -> CITLazyCacheASM.patch(node),
            "com.github.L_Ender.cataclysm.init.ModParticle", CataclysmParticleCompatASM::patch,
            "ru.hollowhorizon.additions.questing.client.EntityIcon", CqaClientIconASM::patch,
            "ru.hollowhorizon.additions.questing.client.EntityIconLighting", CqaClientIconASM::patch,
            "ru.hollowhorizon.additions.questing.client.InvalidEntityIcon", CqaClientIconASM::patch,
            "com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot", Ldlib2ASM::patch);

    /** The anchors: only their application runs a patcher, so other mixins on the same target do not. */
    private static final Set<String> ANCHORS = Set.of(
            MIXINS + "fix.acceleratedrendering.SimpleBakedModelMixin",
            MIXINS + "fix.citresewn.ItemStackMixin",
            MIXINS + "fix.cataclysm.ModParticleSandstormCompatMixin",
            MIXINS + "fix.cqa.EntityIconDummyMixin",
            MIXINS + "fix.ldlib2.ItemSlotDummyMixin");

    /** Mixins whose target always exists but whose code needs another mod. */
    private static final Map<String, BooleanSupplier> CONDITIONS = Map.of(
            MIXINS + "fix.citresewn.ItemStackMixin", () -> modLoaded("citresewn"),
            MIXINS + "fix.academy.SoundEngineResumeMixin",
            () -> ModPresent.checkIfPresent("com.mohistmc.academy.client.MediaPlayerManager"),
            MIXINS + "feature.touhoulostmaid.AbstractStoreMaidItemUnLostMixin",
            () -> ModPresent.checkIfPresent("com.github.qichensn.data.LostMaidData"),
            MIXINS + "fix.flavorimmerseddailyargo.MouseUraniumRadiationMixin",
            () -> ModPresent.checkIfPresent("com.miophas.singularity_iteration.common.block.crop.enriched.UraniumRichCrop"));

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
        BiConsumer<String, ClassNode> patcher = PATCHERS.get(targetClassName);
        if (patcher != null && ANCHORS.contains(mixinClassName)) {
            patcher.accept(targetClassName, targetClass);
        }
    }
}
