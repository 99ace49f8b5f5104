/*
 * Bytecode patch that makes a class's constructors build its meshes and merges maps with
 * fastutil's expected-capacity constructor at zero instead of the no-argument one. patch scans
 * every constructor for a no-arg Object2ObjectOpenHashMap init whose result is stored straight
 * into one of those two Map fields of the same class. It rewrites only that call and leaves every
 * other map creation alone.
 */
package net.briroza.skina.goldentweaks.compat.acceleratedrendering;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public final class GTModelCacheASM {

    private GTModelCacheASM() {}

    public static void patch(ClassNode node) {
        int patched = 0;
        for (MethodNode mn : node.methods) {
            if (!mn.name.equals("<init>")) continue;
            for (AbstractInsnNode ain : mn.instructions.toArray()) {
                if (!(ain instanceof MethodInsnNode minsn)) continue;
                if (!(minsn.getOpcode() ==
                        Opcodes.INVOKESPECIAL && minsn.owner.equals("it/unimi/dsi/fastutil/objects/Object2ObjectOpenHashMap") && minsn.name.equals("<init>") && minsn.desc.equals("()V"))) continue;
                // Skip labels, line numbers and frames to reach the field store
                AbstractInsnNode store = minsn.getNext();
                while (store != null && store.getOpcode() < 0) store = store.getNext();
                if (!(store instanceof FieldInsnNode fin)) continue;
                if (!(fin.getOpcode() ==
                        Opcodes.PUTFIELD && fin.owner.equals(node.name) && fin.desc.equals("Ljava/util/Map;") && (fin.name.equals("meshes") || fin.name.equals("merges"))))
                    continue;
                // Switch to the (int) constructor with an initial capacity of 0
                mn.instructions.insertBefore(minsn, new LdcInsnNode(0));
                minsn.desc = "(I)V";
                // The extra int pushed above the map reference needs one more operand stack slot.
                mn.maxStack++;
                patched++;
            }
        }
        // Zero matches is tolerated. Any other count but two aborts the transform, such as only
        // one field matching, or two constructors that each store both fields (four).
        if (patched != 0 && patched != 2) {
            throw new IllegalStateException("Unexpected mesh initializers: " + patched);
        }
    }
}
