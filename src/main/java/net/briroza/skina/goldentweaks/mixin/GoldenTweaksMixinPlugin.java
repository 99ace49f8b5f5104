/*
 * The mixin config plugin. Some fixes rewrite a target's bytecode with ASM instead of injecting:
 * each such target gets an empty "anchor" mixin, which makes Mixin hand the class to this plugin, and
 * after the anchor has applied, postApply gives the target's class node to that target's patcher.
 * One line per patcher in PATCHERS, keyed by its anchor mixin.
 */
package net.briroza.skina.goldentweaks.mixin;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.briroza.skina.goldentweaks.compat.appliedkjs.AppliedKjsASM;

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
        return true;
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
