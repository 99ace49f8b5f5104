/*
 * Keeps three certain_questing_additions icon classes loadable on a dedicated server by emptying
 * the methods that mention client-only types. patch does nothing on the client or for other
 * classes. referencesStrippedType scans every instruction of a method, including constants,
 * handles and bootstrap arguments, using isStripped and descriptorHasStripped. Each hit is passed
 * to neutralize, which replaces the body with a return of zero, false or null. Either outcome is
 * logged as a warning.
 */
package net.briroza.skina.goldentweaks.compat.cqa;

import static net.briroza.skina.goldentweaks.util.ClientDistRefs.descriptorHasStripped;
import static net.briroza.skina.goldentweaks.util.ClientDistRefs.isStripped;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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
 * On a dedicated server, replaces the bodies of methods that reference client-only types
 * in certain_questing_additions icon classes with a default return.
 */
public final class CqaClientIconASM {
    private static final Set<String> TARGETS = Set.of(
        "ru.hollowhorizon.additions.questing.client.EntityIcon",
        "ru.hollowhorizon.additions.questing.client.EntityIconLighting",
        "ru.hollowhorizon.additions.questing.client.InvalidEntityIcon");

    private CqaClientIconASM() {}

    /**
     * transformedName is matched against dotted class names in TARGETS.
     */
    public static void patch(String transformedName, ClassNode node) {
        if (FMLEnvironment.dist.isClient() || !TARGETS.contains(transformedName)) return;

        List<String> stripped = new ArrayList<>();
        for (MethodNode method : node.methods) {
            if (referencesStrippedType(method)) {
                neutralize(method);
                stripped.add(method.name);
            }
        }

        // An empty result is logged as a warning, since the target class then keeps its client
        // references.
        if (stripped.isEmpty()) {
            GoldenTweaks.LOGGER.warn("[GT] {}: no client-only method found in certain_questing_additions; server dist guard not applied", transformedName);
        } else {
            GoldenTweaks.LOGGER.warn("[GT] Neutralized {} client-only method(s) in certain_questing_additions {} (dedicated server): {}",
                stripped.size(), transformedName, String.join(", ", stripped));
        }
    }

    private static boolean referencesStrippedType(MethodNode method) {
        for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            // TypeInsnNode.desc holds an internal name, so it goes through isStripped. Field and
            // method instructions check both their owner and their descriptor.
            switch (insn) {
                case TypeInsnNode type -> { if (isStripped(type.desc)) return true; }
                case FieldInsnNode field -> { if (isStripped(field.owner) || descriptorHasStripped(field.desc)) return true; }
                case MethodInsnNode call -> { if (isStripped(call.owner) || descriptorHasStripped(call.desc)) return true; }
                case MultiANewArrayInsnNode array -> { if (descriptorHasStripped(array.desc)) return true; }
                // An LDC constant can be a Type, Handle or ConstantDynamic, which are checked like
                // bootstrap arguments.
                case LdcInsnNode constant -> { if (constantReferencesStripped(constant.cst)) return true; }
                case InvokeDynamicInsnNode dynamic -> {
                    if (constantReferencesStripped(dynamic.bsm)) return true;
                    for (Object arg : dynamic.bsmArgs) {
                        if (constantReferencesStripped(arg)) return true;
                    }
                }
                default -> {}
            }
        }
        return false;
    }

    /**
     * Plain constants such as strings and numbers fall through to false. ConstantDynamic arguments
     * are checked recursively, since they may be nested Types, Handles or further dynamic
     * constants.
     */
    private static boolean constantReferencesStripped(Object constant) {
        if (constant instanceof Type type) {
            return descriptorHasStripped(type.getDescriptor());
        }
        if (constant instanceof Handle handle) {
            return isStripped(handle.getOwner()) || descriptorHasStripped(handle.getDesc());
        }
        if (constant instanceof ConstantDynamic dynamic) {
            if (descriptorHasStripped(dynamic.getDescriptor())) return true;
            for (int i = 0; i < dynamic.getBootstrapMethodArgumentCount(); i++) {
                if (constantReferencesStripped(dynamic.getBootstrapMethodArgument(i))) return true;
            }
        }
        return false;
    }

    // Replaces the method body with a return of the default value for its return type.
    private static void neutralize(MethodNode method) {
        // Try-catch blocks and local variable tables point at labels that no longer exist once the
        // instructions are cleared, so they are dropped as well.
        method.instructions.clear();
        method.tryCatchBlocks.clear();
        method.localVariables = null;
        method.visibleLocalVariableAnnotations = null;
        method.invisibleLocalVariableAnnotations = null;

        Type returnType = Type.getReturnType(method.desc);
        switch (returnType.getSort()) {
            case Type.VOID -> method.instructions.add(new InsnNode(Opcodes.RETURN));
            // The JVM returns boolean, byte, char and short values as int, so all of them return 0
            // through IRETURN.
            case Type.BOOLEAN, Type.BYTE, Type.CHAR, Type.SHORT, Type.INT -> {
                method.instructions.add(new InsnNode(Opcodes.ICONST_0));
                method.instructions.add(new InsnNode(Opcodes.IRETURN));
            }
            case Type.LONG -> {
                method.instructions.add(new InsnNode(Opcodes.LCONST_0));
                method.instructions.add(new InsnNode(Opcodes.LRETURN));
            }
            case Type.FLOAT -> {
                method.instructions.add(new InsnNode(Opcodes.FCONST_0));
                method.instructions.add(new InsnNode(Opcodes.FRETURN));
            }
            case Type.DOUBLE -> {
                method.instructions.add(new InsnNode(Opcodes.DCONST_0));
                method.instructions.add(new InsnNode(Opcodes.DRETURN));
            }
            // Object and array return types both return null.
            default -> {
                method.instructions.add(new InsnNode(Opcodes.ACONST_NULL));
                method.instructions.add(new InsnNode(Opcodes.ARETURN));
            }
        }
        // Two slots cover the largest value pushed, a long or double zero.
        method.maxStack = 2;
        method.maxLocals = (method.access & Opcodes.ACC_STATIC) != 0 ? 0 : 1;
    }
}
