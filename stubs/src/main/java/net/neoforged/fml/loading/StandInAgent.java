// Stand-in for FML's loader: boots the real Mixin library and applies the mod's mixins to the stand-in host.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.ext.Extensions;
import org.spongepowered.asm.service.ISyntheticClassInfo;
import org.spongepowered.asm.mixin.transformer.ext.IExtension;
import org.spongepowered.asm.mixin.transformer.ext.ITargetClassContext;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

import net.neoforged.api.distmarker.Dist;

/**
 * Java agent: takes the dist from its argument ("client", the default, or "server"), boots Mixin
 * and MixinExtras, adds every mixin config named in the mods' META-INF/neoforge.mods.toml, and
 * hands each class that loads to the Mixin transformer.
 */
public final class StandInAgent {
    /** Every mixin applied so far, as "mixin -> target". */
    public static final Set<String> APPLIED = Collections.synchronizedSet(new TreeSet<>());
    private static IMixinTransformer transformer;
    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);
    /** ClassLoader.defineClass, for the classes Mixin generates (the Args subclasses of @ModifyArgs). */
    private static Method defineClass;

    private StandInAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        // Any argument other than "server", in any letter case, gives the client dist; so does
        // starting the agent with no argument.
        FMLEnvironment.dist = "server".equalsIgnoreCase(args) ? Dist.DEDICATED_SERVER : Dist.CLIENT;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(
                FMLEnvironment.dist.isClient() ? MixinEnvironment.Side.CLIENT : MixinEnvironment.Side.SERVER);
        // MixinExtras registers its extensions on the active transformer, so that comes first.
        transformer = StandInMixinService.createTransformer();
        ((Extensions) transformer.getExtensions()).add(new AppliedMixins());
        MixinExtrasBootstrap.init();
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new MixinClassTransformer());
        // Opens java.lang to this agent's module so that the protected ClassLoader.defineClass can
        // be made accessible below; without it, setAccessible would throw.
        instrumentation.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(StandInAgent.class.getModule())), Set.of(), Map.of());
        defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
    }

    /** Loads every class a mixin targets, so all mixins apply, and returns what was applied. */
    public static List<String> applyAll() {
        MixinEnvironment.getCurrentEnvironment().audit();
        synchronized (APPLIED) {
            return List.copyOf(APPLIED);
        }
    }

    @SuppressWarnings("unchecked")
    static List<String> mixinConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = url.openStream()) {
                Config toml = new TomlParser().parse(in);
                Object mixins = toml.get("mixins");
                if (mixins instanceof List<?> list) {
                    for (Object entry : list) {
                        configs.add(((Config) entry).get("config"));
                    }
                }
            }
        }
        return configs;
    }

    private static final class MixinClassTransformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            // Returning null leaves the bytes unchanged, so these classes never reach Mixin:
            // classes of the bootstrap loader, redefined classes, classes loaded while a transform
            // is already running on this thread, and the listed library packages.
            if (loader == null || className == null || redefined != null || TRANSFORMING.get() || isLibrary(className)) {
                return null;
            }
            TRANSFORMING.set(true);
            try {
                String name = className.replace('/', '.');
                byte[] transformed = transformer.transformClassBytes(name, name, bytes);
                defineSynthetics(loader);
                // When Mixin hands back the very array it was given, null tells the
                // instrumentation that nothing changed.
                return transformed == bytes ? null : transformed;
            } catch (Throwable error) {
                System.err.println("[stand-in] Mixin failed on " + className + ": " + error);
                error.printStackTrace();
                throw error;
            } finally {
                TRANSFORMING.set(false);
            }
        }

        /** Defines, in the target's loader, each class Mixin registered for generation and has not generated yet. */
        @SuppressWarnings("unchecked")
        private static void defineSynthetics(ClassLoader loader) {
            try {
                Object registry = ((Extensions) transformer.getExtensions()).getSyntheticClassRegistry();
                Field classes = registry.getClass().getDeclaredField("classes");
                classes.setAccessible(true);
                for (ISyntheticClassInfo info : List.copyOf(((Map<String, ISyntheticClassInfo>) classes.get(registry)).values())) {
                    if (!info.isLoaded()) {
                        byte[] bytes = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), info.getClassName());
                        defineClass.invoke(loader, info.getClassName(), bytes, 0, bytes.length);
                    }
                }
            } catch (ReflectiveOperationException error) {
                throw new IllegalStateException("Cannot define Mixin's generated classes", error);
            }
        }

        private static boolean isLibrary(String name) {
            return name.startsWith("java/") || name.startsWith("jdk/") || name.startsWith("sun/")
                    || name.startsWith("org/spongepowered/") || name.startsWith("com/llamalad7/")
                    || name.startsWith("org/objectweb/") || name.startsWith("org/junit/")
                    || name.startsWith("org/apache/") || name.startsWith("com/google/") || name.startsWith("org/slf4j/")
                    || name.startsWith("it/unimi/") || name.startsWith("com/electronwill/") || name.startsWith("io/netty/")
                    || name.startsWith("org/apiguardian/") || name.startsWith("org/opentest4j/");
        }
    }

    /** Records each mixin whose members were merged into a target, from the MixinMerged marks Mixin leaves. */
    private static final class AppliedMixins implements IExtension {
        @Override
        public boolean checkActive(MixinEnvironment environment) {
            return true;
        }

        @Override
        public void preApply(ITargetClassContext context) {
        }

        @Override
        public void postApply(ITargetClassContext context) {
            ClassNode node = context.getClassNode();
            // Mixins that merge no method (empty anchors for ASM patchers) leave no mark: take them from the context.
            try {
                Field mixins = context.getClass().getDeclaredField("mixins");
                mixins.setAccessible(true);
                for (Object mixin : (Iterable<?>) mixins.get(context)) {
                    APPLIED.add(((IMixinInfo) mixin).getClassName() + " -> " + node.name.replace('/', '.'));
                }
            } catch (ReflectiveOperationException unreadable) {
                // Only the marked mixins get reported.
            }
            for (MethodNode method : node.methods) {
                for (List<AnnotationNode> annotations : Arrays.asList(method.visibleAnnotations, method.invisibleAnnotations)) {
                    if (annotations == null) {
                        continue;
                    }
                    for (AnnotationNode annotation : annotations) {
                        if (annotation.desc.endsWith("/MixinMerged;")) {
                            // ASM keeps an annotation's values as one flat list of name, value
                            // pairs, so the element after "mixin" holds the mixin's class name.
                            APPLIED.add(annotation.values.get(annotation.values.indexOf("mixin") + 1) + " -> " + node.name.replace('/', '.'));
                        }
                    }
                }
            }
        }

        @Override
        public void export(MixinEnvironment environment, String name, boolean force, ClassNode node) {
        }
    }
}
