/*
 * Rewrites a class so that four cache fields are filled on the first call to their getters instead
 * of in the constructors. For each kind, patch finds the getter and uses getCode to cut the exact
 * ten-instruction initializer out of every constructor. It then clears the field's final flag and
 * puts a null check in front of the getter that runs the first captured initializer. Any class
 * shape it does not recognise throws IllegalStateException.
 */
package net.briroza.skina.goldentweaks.compat.citresewn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Moves the CIT cache field initializers out of the constructors and into their getters,
 * so each cache is created on first access instead of at construction time.
 */
public final class CITLazyCacheASM {
    private CITLazyCacheASM() {}

    /**
     * Each kind is handled independently, so if a later kind throws, the earlier kinds have
     * already been rewritten in the node.
     */
    public static void patch(ClassNode node) {
        for (String kind : List.of("Item", "Enchantment", "Armor", "Elytra")) {
            String fieldName = "citresewn$cacheType" + kind;
            MethodNode getter = node.methods.stream()
                .filter(method -> method.name.equals("citresewn$getCacheType" + kind))
                .findFirst()
                .orElse(null);
            // A getter with an empty body has no instruction to insert before, so it is treated
            // the same as a missing one.
            if (getter == null || getter.instructions.size() == 0) {
                throw new IllegalStateException("Missing CIT cache getter: " + fieldName);
            }

            // Holds one copy per matching constructor store; a class with two constructors that
            // both assign the field yields two entries.
            List<InsnList> initializerCapture = new ArrayList<>();
            for (MethodNode method : node.methods) {
                if (!method.name.equals("<init>")) continue;
                for (AbstractInsnNode insn : method.instructions.toArray()) {
                    if (!(insn instanceof FieldInsnNode field)) continue;
                    if (insn.getOpcode() != Opcodes.PUTFIELD || !field.owner.equals(node.name)
                        || !field.name.equals(fieldName)) continue;

                    List<AbstractInsnNode> code = getCode(insn, fieldName);
                    InsnList capture = new InsnList();
                    // The copy is taken before removal because remove unlinks the originals. The
                    // fresh label map is enough, since getCode never returns labels.
                    for (AbstractInsnNode instruction : code) capture.add(instruction.clone(new HashMap<>()));
                    initializerCapture.add(capture);
                    // Only the ten real instructions are removed; any labels, line numbers or
                    // frames between them stay in the constructor.
                    for (AbstractInsnNode instruction : code) method.instructions.remove(instruction);
                }
            }

            if (initializerCapture.isEmpty()) {
                throw new IllegalStateException("Missing CIT cache initializer: " + fieldName);
            }

            // Only the getter's first GETFIELD of the field is searched for, and only to reuse its
            // descriptor for the inserted load.
            FieldInsnNode getterField = null;
            for (var iterator = getter.instructions.iterator(); iterator.hasNext(); ) {
                AbstractInsnNode insn = iterator.next();
                if (insn instanceof FieldInsnNode field
                    && field.name.equals(fieldName)
                    && field.getOpcode() == Opcodes.GETFIELD) {
                    getterField = field;
                    break;
                }
            }
            if (getterField == null) {
                throw new IllegalStateException("Unsupported CIT cache getter: " + fieldName);
            }

            // The field must lose final because it is now written in the getter, outside any
            // constructor.
            node.fields.stream()
                .filter(field -> field.name.equals(fieldName))
                .forEach(field -> field.access &= ~Opcodes.ACC_FINAL);

            // if (this.field == null) { <original initializer> }
            InsnList bootstrap = new InsnList();
            LabelNode cached = new LabelNode();
            bootstrap.add(new VarInsnNode(Opcodes.ALOAD, 0));
            bootstrap.add(new FieldInsnNode(Opcodes.GETFIELD, node.name, fieldName, getterField.desc));
            bootstrap.add(new JumpInsnNode(Opcodes.IFNONNULL, cached));
            // Only the first capture is inserted; the stores from other constructors have already
            // been removed, so every constructor relies on this single lazy path.
            bootstrap.add(initializerCapture.getFirst());
            bootstrap.add(cached);
            // The jump target is reached with the same locals and an empty stack as the method
            // entry, so an unchanged frame is declared there.
            bootstrap.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
            getter.instructions.insert(bootstrap);
            // Synchronizing the getter makes the null check and the store happen together, so two
            // threads cannot both run the initializer.
            getter.access |= Opcodes.ACC_SYNCHRONIZED;
            // Tracing the captured sequence, ALOAD, NEW, DUP, GETSTATIC and DUP leave five values
            // on the stack before INVOKESTATIC, so the getter needs at least five slots.
            getter.maxStack = Math.max(getter.maxStack, 5);
        }
    }

    @NotNull
    private static List<AbstractInsnNode> getCode(AbstractInsnNode insn, String fieldName) {
        AbstractInsnNode current = insn;
        int[] expected = {
            Opcodes.ALOAD, Opcodes.NEW, Opcodes.DUP,
            Opcodes.GETSTATIC, Opcodes.DUP, Opcodes.INVOKESTATIC,
            Opcodes.POP, Opcodes.INVOKEDYNAMIC, Opcodes.INVOKESPECIAL, Opcodes.PUTFIELD
        };

        List<AbstractInsnNode> code = new ArrayList<>();
        code.add(current);
        while (code.size() < expected.length && current.getPrevious() != null) {
            current = current.getPrevious();
            if (current.getOpcode() >= 0) code.addFirst(current);
        }

        for (int i = 0; i < expected.length; i++) {
            if (code.size() != expected.length || code.get(i).getOpcode() != expected[i]) {
                throw new IllegalStateException("Unsupported CIT initializer: " + fieldName);
            }
        }
        // The store must target slot 0, because the getter reloads the receiver with ALOAD 0
        // before checking the field.
        if (!(code.getFirst() instanceof VarInsnNode load) || load.var != 0) {
            throw new IllegalStateException("Unsupported CIT cache receiver");
        }
        return code;
    }
}
