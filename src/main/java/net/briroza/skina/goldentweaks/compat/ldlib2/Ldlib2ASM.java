/*
 * Rewrites the bytecode of one ldlib2 class while it loads on a dedicated server, so running that
 * class never pulls in client classes. patch checks the side and class name and then walks every
 * method. A method whose name starts with "xei", or whose instructions name a
 * net/minecraft/client/ type, has its body replaced by neutralized with a stub that returns the
 * zero or null default for its return type. referencesClientType finds those references through
 * isClient and constantIsClient. On the client, or for any other class, nothing changes, and each
 * run ends with a log line listing what was stubbed.
 */
package net.briroza.skina.goldentweaks.compat.ldlib2;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.GoldenTweaks;
import net.neoforged.fml.loading.FMLEnvironment;

import org.objectweb.asm.ConstantDynamic;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.MultiANewArrayInsnNode;
import org.objectweb.asm.tree.TypeInsnNode;

/**
 * ldlib2 {@code gui.ui.elements.ItemSlot} 的 ASM 改写器。在专用服务器上把所有 {@code xei*} 方法
 * （以及任何直接触碰 {@code net.minecraft.client.*} 的方法）替换为按返回类型返回默认值的空桩，
 * 使服务端不会因此去加载 client-only 类。
 */
public final class Ldlib2ASM {

    /**
     * Dotted binary name, compared against the name the dispatcher passes in, not against the
     * slash form in node.name.
     */
    private static final String TARGET = "com.lowdragmc.lowdraglib2.gui.ui.elements.ItemSlot";
    /**
     * Slash form, because bytecode owners and descriptors use internal names, e.g.
     * net/minecraft/client/Minecraft.
     */
    private static final String CLIENT_PREFIX = "net/minecraft/client/";

    private Ldlib2ASM() {
    }

    /** 转换器分发器调用：申请服务端守卫。客户端——什么都不做（原方法保留）。 */
    public static void patch(String targetClassName, ClassNode node) {
        // The guard needs both checks: client installs keep the original bodies, and every other
        // class passes through untouched.
        if (FMLEnvironment.dist.isClient()
                || !TARGET.equals(targetClassName)) {
            return;
        }
        // 改写每一个 xei* 方法以及任何引用 net.minecraft.client.* 的方法。
        final List<String> neutralized = new ArrayList<>();
        for (final MethodNode mn : node.methods) {
            // The cheap name test comes first, so xei* methods are stubbed without scanning their
            // instructions.
            if (mn.name.startsWith("xei") || referencesClientType(mn)) {
                neutralized(mn);
                neutralized.add(mn.name);
            }
        }
        // An empty list means no method matched, so nothing was stubbed and only a warning is
        // logged.
        if (neutralized.isEmpty()) {
            GoldenTweaks.LOGGER.warn("[GT] ItemSlot: no client-only method found in ldlib2; server dist guard not applied");
        } else {
            GoldenTweaks.LOGGER.warn("[GT] Neutralized {} client-only method(s) in ldlib2 ItemSlot (dedicated server): {}",
                    neutralized.size(), String.join(", ", neutralized));
        }
    }

    /** 此方法的字节码是否直接触碰 {@code net.minecraft.client.*}？ */
    private static boolean referencesClientType(final MethodNode mn) {
        // Only direct references count; a call to a non-client helper that itself touches client
        // code is not caught here.
        for (AbstractInsnNode insn = mn.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            if (insn instanceof TypeInsnNode ti) {
                // Covers NEW, CHECKCAST, INSTANCEOF and ANEWARRAY, whose desc is an internal name
                // or array descriptor.
                if (isClient(ti.desc)) return true;
            } else if (insn instanceof FieldInsnNode fi) {
                if (isClient(fi.owner) || isClient(fi.desc)) return true;
            } else if (insn instanceof MethodInsnNode mi) {
                // Checking the descriptor as well catches calls whose parameter or return type is
                // a client class, even when the owner is not.
                if (isClient(mi.owner) || isClient(mi.desc)) return true;
            } else if (insn instanceof MultiANewArrayInsnNode ma) {
                if (isClient(ma.desc)) return true;
            } else if (insn instanceof LdcInsnNode li) {
                // LDC can load class literals, method types, handles and dynamic constants, so
                // these go through constantIsClient.
                if (constantIsClient(li.cst)) return true;
            } else if (insn instanceof InvokeDynamicInsnNode id) {
                // Lambdas and method references show up here; their implementation Handle in the
                // bootstrap arguments is what names the target class.
                if (constantIsClient(id.bsm)) return true;
                for (final Object arg : id.bsmArgs) {
                    if (constantIsClient(arg)) return true;
                }
            }
        }
        return false;
    }

    /**
     * 一个类/描述符是否指向 client-only（{@code net.minecraft.client.*}）。works on both internal names
     * ({@code net/minecraft/client/X}) and descriptors（{@code (Lnet/minecraft/client/X;)V}）——both contain
     * {@link #CLIENT_PREFIX} as a substring.
     */
    private static boolean isClient(final String internalNameOrDescriptor) {
        // A plain substring test, so "(Lnet/minecraft/client/gui/GuiGraphics;)V" matches as well
        // as a bare internal name; null counts as not client.
        return internalNameOrDescriptor != null && internalNameOrDescriptor.contains(CLIENT_PREFIX);
    }

    /** 一个 {@code LDC}/{@code invokedynamic} 常量是否引用 client-only 类。 */
    private static boolean constantIsClient(final Object cst) {
        if (cst instanceof Type type) {
            // For an object type this yields "Lnet/minecraft/client/X;", and for a method type the
            // full "(...)R" descriptor, so both are covered.
            return isClient(type.getDescriptor());
        }
        if (cst instanceof Handle h) {
            return isClient(h.getOwner()) || isClient(h.getDesc());
        }
        if (cst instanceof ConstantDynamic condy) {
            // Dynamic constants can nest, so their bootstrap arguments are checked recursively
            // through this same method.
            if (isClient(condy.getDescriptor())) return true;
            for (int i = 0; i < condy.getBootstrapMethodArgumentCount(); i++) {
                if (constantIsClient(condy.getBootstrapMethodArgument(i))) return true;
            }
        }
        // Strings, numbers and any other constant kind never count as a client reference.
        return false;
    }

    /**
     * 把方法体改写成一个返回类型感知的空桩：清空指令与异常表，丢掉局部变量调试信息，
     * 然后返回该类型的默认值（void 方法直接返回）。
     */
    private static void neutralized(final MethodNode mn) {
        mn.instructions.clear();
        // Exception table entries point at labels of the old body and must go with it.
        mn.tryCatchBlocks.clear();
        // 丢掉按本地槽索引的调试表——原方法体已不存在。
        mn.localVariables = null;
        mn.visibleLocalVariableAnnotations = null;
        mn.invisibleLocalVariableAnnotations = null;

        // 空桩方法体：boolean/byte/short/char/int 用 iconst_0；long/float/double 用对应的 0；
        // 引用与数组用 aconst_null。
        final Type ret = Type.getReturnType(mn.desc);
        // Example: a method returning float gets FCONST_0 then FRETURN; one returning an ItemStack
        // gets ACONST_NULL then ARETURN.
        switch (ret.getSort()) {
            case Type.VOID       -> mn.instructions.add(new InsnNode(Opcodes.RETURN));
            case Type.BOOLEAN,
                 Type.BYTE,
                 Type.SHORT,
                 Type.CHAR,
                 Type.INT        -> { mn.instructions.add(new InsnNode(Opcodes.ICONST_0));
                                      mn.instructions.add(new InsnNode(Opcodes.IRETURN)); }
            case Type.LONG       -> { mn.instructions.add(new InsnNode(Opcodes.LCONST_0));
                                      mn.instructions.add(new InsnNode(Opcodes.LRETURN)); }
            case Type.FLOAT      -> { mn.instructions.add(new InsnNode(Opcodes.FCONST_0));
                                      mn.instructions.add(new InsnNode(Opcodes.FRETURN)); }
            case Type.DOUBLE     -> { mn.instructions.add(new InsnNode(Opcodes.DCONST_0));
                                      mn.instructions.add(new InsnNode(Opcodes.DRETURN)); }
            case Type.ARRAY,
                 Type.OBJECT     -> { mn.instructions.add(new InsnNode(Opcodes.ACONST_NULL));
                                      mn.instructions.add(new InsnNode(Opcodes.ARETURN)); }
            default              -> { mn.instructions.add(new InsnNode(Opcodes.ACONST_NULL));
                                      mn.instructions.add(new InsnNode(Opcodes.ARETURN)); }
        }
        mn.maxStack = 2; // double/return slot; both stubs fit in 2.
        // Static methods need no locals; instance methods keep 1 for 'this'.
        mn.maxLocals = (mn.access & Opcodes.ACC_STATIC) != 0 ? 0 : 1;
    }
}
