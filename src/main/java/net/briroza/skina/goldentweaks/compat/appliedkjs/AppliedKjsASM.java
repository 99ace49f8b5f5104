/*
 * Rewrites bytecode of one class before it loads. patch checks the class name and passes each
 * method to rewriteAllocations, then sums the per-method counts into one log line. HashMap matches
 * are edited during the instruction walk. HashSet matches are only recorded in three lists and
 * rewritten after the walk, because that rewrite removes instructions.
 */
package net.briroza.skina.goldentweaks.compat.appliedkjs;

import java.util.ArrayList;
import java.util.List;

import net.briroza.skina.goldentweaks.GoldenTweaks;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

/**
 * Makes the collections allocated in {@code AppliedKJSServerState} thread-safe:
 * every plain {@code new HashMap()} becomes a {@code ConcurrentHashMap} and every
 * plain {@code new HashSet()} becomes {@code ConcurrentHashMap.newKeySet()}.
 */
public final class AppliedKjsASM {

    /**
     * Dotted class name, compared with the name the caller passes in; the other constants are
     * slash-separated internal names used inside instruction operands.
     */
    private static final String TARGET = "com.rollylindenshnizzer.appliedkjs.AppliedKJSServerState";
    private static final String HASH_MAP = "java/util/HashMap";
    private static final String HASH_SET = "java/util/HashSet";
    private static final String CONCURRENT_HASH_MAP = "java/util/concurrent/ConcurrentHashMap";
    /**
     * A field-type descriptor (L...;), used only to build the return part of the newKeySet method
     * descriptor.
     */
    private static final String KEY_SET_VIEW = "Ljava/util/concurrent/ConcurrentHashMap$KeySetView;";

    private AppliedKjsASM() {}

    public static void patch(String targetClassName, ClassNode node) {
        // Every other class returns untouched, so the hook can be called for every class that
        // loads.
        if (!TARGET.equals(targetClassName)) return;

        int replaced = 0;
        for (MethodNode method : node.methods) {
            replaced += rewriteAllocations(method);
        }
        // A class with no matching allocations produces no log output.
        if (replaced > 0) {
            GoldenTweaks.LOGGER.warn("[GT] Replaced {} applied_kjs shared collection(s) with concurrent implementations", replaced);
        }
    }

    /**
     * Scans for {@code NEW <X>} -> {@code DUP} -> {@code INVOKESPECIAL <X>.<init>()V}
     * triples (javac's normal {@code new X()} idiom) where {@code <X>} is
     * {@code java/util/HashMap} or {@code java/util/HashSet}. {@code HashMap} is
     * swapped in place for {@code ConcurrentHashMap}; {@code HashSet} needs its
     * {@code INVOKESPECIAL <init>()V} rewritten to
     * {@code INVOKESTATIC ConcurrentHashMap.newKeySet()} and the now-dead
     * {@code NEW}/{@code DUP} pair removed.
     */
    private static int rewriteAllocations(MethodNode method) {
        int replaced = 0;
        // Collect the HashSet case first: removing instructions mid-scan
        // would break the linked list this loop is iterating.
        List<TypeInsnNode> setNews = new ArrayList<>();
        // These lists are parallel: index i in each list holds the NEW, DUP and constructor call
        // of the same match.
        List<AbstractInsnNode> setDups = new ArrayList<>();
        List<MethodInsnNode> setCtors = new ArrayList<>();

        for (AbstractInsnNode insn = method.instructions.getFirst(); insn != null; insn = insn.getNext()) {
            if (insn instanceof TypeInsnNode type && type.getOpcode() == Opcodes.NEW) {
                AbstractInsnNode dup = type.getNext();
                // The three instructions must be directly adjacent; a label, line-number or frame
                // node between them has opcode -1, so that allocation is skipped.
                if (dup == null || dup.getOpcode() != Opcodes.DUP) continue;
                if (!(dup.getNext() instanceof MethodInsnNode ctor)) continue;
                // Only the no-argument constructor matches; a sized allocation such as new
                // HashMap(16) has descriptor (I)V and is left unchanged.
                if (ctor.getOpcode() != Opcodes.INVOKESPECIAL || !"()V".equals(ctor.desc)) continue;

                // Both the NEW type and the constructor owner must name the same class.
                if (HASH_MAP.equals(type.desc) && HASH_MAP.equals(ctor.owner)) {
                    // ConcurrentHashMap also has a no-argument constructor, so retargeting NEW and
                    // the constructor call keeps the stack shape: uninitialised reference, copy,
                    // init, one reference left.
                    type.desc = CONCURRENT_HASH_MAP;
                    ctor.owner = CONCURRENT_HASH_MAP;
                    replaced++;
                } else if (HASH_SET.equals(type.desc) && HASH_SET.equals(ctor.owner)) {
                    setNews.add(type);
                    setDups.add(dup);
                    setCtors.add(ctor);
                    replaced++;
                }
            }
        }

        for (int i = 0; i < setCtors.size(); i++) {
            MethodInsnNode ctor = setCtors.get(i);
            // Stack check: NEW, DUP and INVOKESPECIAL left one initialised reference. The static
            // call takes no receiver and pushes one KeySetView, so removing NEW and DUP below
            // leaves the same depth.
            ctor.setOpcode(Opcodes.INVOKESTATIC);
            ctor.owner = CONCURRENT_HASH_MAP;
            ctor.name = "newKeySet";
            ctor.desc = "()" + KEY_SET_VIEW;
            // ConcurrentHashMap is a class, not an interface.
            ctor.itf = false;
            // Removed by node identity; the constructor node itself stays in place, already
            // rewritten.
            method.instructions.remove(setNews.get(i));
            method.instructions.remove(setDups.get(i));
        }

        // Counts map and set replacements together.
        return replaced;
    }
}
