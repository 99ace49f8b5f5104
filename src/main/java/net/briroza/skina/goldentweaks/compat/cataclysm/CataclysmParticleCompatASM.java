/*
 * Bytecode patch that adds a missing static field to one class. patch checks the class name and
 * returns if the field already exists. It then picks an alias field and finds the static
 * initialiser and its last RETURN. Only after all checks pass does it add the field and inject a
 * copy from the alias, so any failed check leaves the class unchanged.
 */
package net.briroza.skina.goldentweaks.compat.cataclysm;

import net.briroza.skina.goldentweaks.GoldenTweaks;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodNode;

/**
 * Restores the {@code SANDSTORM} particle field on Cataclysm's {@code ModParticle}
 * when it is missing, so traveloptics does not hit {@code NoSuchFieldError}.
 *
 * If the field already exists nothing is touched. Otherwise a
 * {@code public static final DeferredHolder} field named {@code SANDSTORM} is
 * added and, at the end of the static initialiser, seeded with another existing
 * particle holder (picked from {@link #ALIAS_CANDIDATES}, falling back to any
 * other {@code DeferredHolder} field).
 */
public final class CataclysmParticleCompatASM {

	private static final String TARGET = "com.github.L_Ender.cataclysm.init.ModParticle";

	/**
	 * Internal slash form, used as the owner in the injected field instructions; TARGET is the
	 * dotted form used only for matching.
	 */
	private static final String TARGET_INTERNAL = "com/github/L_Ender/cataclysm/init/ModParticle";

	private static final String HOLDER_DESC = "Lnet/neoforged/neoforge/registries/DeferredHolder;";

	private static final String REMOVED_FIELD = "SANDSTORM";

	/**
	 * Preferred {@code ModParticle} fields to alias {@code SANDSTORM} to, in order.
	 * Any other {@code DeferredHolder}-typed field is used if none of these exist.
	 */
	private static final String[] ALIAS_CANDIDATES = {
			"DUST_BLAST", "STORM", "PHANTOM_EMITTER", "SPARK", "SOUL_LAVA", "CURSED_FLAME"
	};

	private CataclysmParticleCompatASM() {}

	public static void patch(String targetClassName, ClassNode node) {
		if (!TARGET.equals(targetClassName)) return;
		// hasField compares names only, so a SANDSTORM field of any type stops the patch; running
		// it twice also changes nothing.
		if (hasField(node, REMOVED_FIELD)) return;

		String alias = pickAlias(node);
		if (alias == null) {
			// No particle holder exists to seed from - leave the class untouched.
			GoldenTweaks.LOGGER.warn(
					"[GT] cataclysm ModParticle: no particle available to alias {} to; traveloptics will still hit NoSuchFieldError", REMOVED_FIELD);
			return;
		}

		MethodNode clinit = findClinit(node);
		// The last RETURN is looked up only when a static initialiser exists.
		AbstractInsnNode lastReturn = clinit == null ? null : lastReturn(clinit);
		if (lastReturn == null) {
			GoldenTweaks.LOGGER.warn(
					"[GT] cataclysm ModParticle: no static initialiser to seed {}; left untouched", REMOVED_FIELD);
			return;
		}

		// The field is static final and is assigned exactly once, by the instructions injected
		// into the same class's static initialiser.
		node.fields.add(new FieldNode(Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC | Opcodes.ACC_FINAL, REMOVED_FIELD, HOLDER_DESC, null, null));

		InsnList injected = new InsnList();
		injected.add(new FieldInsnNode(Opcodes.GETSTATIC, TARGET_INTERNAL, alias, HOLDER_DESC));
		injected.add(new FieldInsnNode(Opcodes.PUTSTATIC, TARGET_INTERNAL, REMOVED_FIELD, HOLDER_DESC));
		// Placed before the last RETURN, the copy runs after the preceding initialiser code, so it
		// reads whatever value that code gave the alias field.
		clinit.instructions.insertBefore(lastReturn, injected);

		GoldenTweaks.LOGGER.warn(
				"[GT] cataclysm ModParticle: restored {} (aliased to {}) for traveloptics", REMOVED_FIELD, alias);
	}

	private static boolean hasField(ClassNode node, String name) {
		for (FieldNode field : node.fields) {
			if (name.equals(field.name)) return true;
		}
		return false;
	}

	private static String pickAlias(ClassNode node) {
		for (String candidate : ALIAS_CANDIDATES) {
			for (FieldNode field : node.fields) {
				// The candidate list is the outer loop, so list order wins over declaration order.
				// Example: if the class has both STORM and DUST_BLAST, DUST_BLAST is picked.
				if (candidate.equals(field.name) && HOLDER_DESC.equals(field.desc)) return candidate;
			}
		}
		// Beyond the preference list: any other holder-typed field beats
		// no alias at all.
		for (FieldNode field : node.fields) {
			// The fallback takes the first holder-typed field in declaration order.
			if (HOLDER_DESC.equals(field.desc) && !REMOVED_FIELD.equals(field.name)) return field.name;
		}
		return null;
	}

	private static MethodNode findClinit(ClassNode node) {
		for (MethodNode method : node.methods) {
			if ("<clinit>".equals(method.name)) return method;
		}
		return null;
	}

	private static AbstractInsnNode lastReturn(MethodNode clinit) {
		AbstractInsnNode lastReturn = null;
		for (AbstractInsnNode insn = clinit.instructions.getFirst(); insn != null; insn = insn.getNext()) {
			// The variable is overwritten on each match, so the result is the RETURN that appears
			// last in the list, or null if there is none.
			if (insn.getOpcode() == Opcodes.RETURN) lastReturn = insn;
		}
		return lastReturn;
	}
}
