/*
 * Keeps an EditBox in step with a value held by the server without overwriting what the user is
 * typing. Callers record a send with sent or sentValue, then pass each value received from the
 * server to echo or echoNumber. pending holds the sent text until an echo matches it, so echoes
 * from before the send can't reset the box. value reads the typed count back with a floor and an
 * optional ceiling.
 */
package net.briroza.skina.goldentweaks.content.multiblock.client;

import java.util.function.Predicate;

import net.briroza.skina.goldentweaks.util.GTNumberInput;
import net.minecraft.client.gui.components.EditBox;

import org.jetbrains.annotations.Nullable;

/**
 * An entry box whose value is sent to the server and echoed back.
 *
 * <p>While the box is focused, echoes are ignored.  After a send, echoes are ignored until one
 * carries the sent value; from then on the stored value is written into the box.</p>
 */
public final class GTEchoField {
	/**
	 * What the text means.
	 */
	public enum Kind {
		/**
		 * Free text; numbers are shown plain.
		 */
		TEXT,
		/**
		 * A count, shown grouped.
		 */
		NUMBER,
		/**
		 * A count held under a ceiling, shown grouped.
		 */
		NUMBER_CAPPED,
	}

	private final EditBox box;
	private final Kind kind;
	/**
	 * The text of the last send that no echo has confirmed yet; null when nothing is outstanding.
	 */
	private @Nullable String pending;

	public GTEchoField(EditBox box) {
		this(box, Kind.TEXT);
	}

	public GTEchoField(EditBox box, Kind kind) {
		this.box = box;
		this.kind = kind;
	}

	public EditBox box() {
		return box;
	}

	/**
	 * Hold echoes until one reports {@code shownText}.
	 */
	public void sent(String shownText) {
		pending = shownText;
	}

	/**
	 * Hold echoes until one reports {@code value}, as {@link #displayText} shows it.
	 */
	public void sentValue(int value) {
		pending = displayText(value);
	}

	/**
	 * Write {@code stored} over the box unless the cursor is in it or a send is still pending.
	 */
	public void echo(String stored) {
		echo(stored, stored::equals);
	}

	/**
	 * Write {@code stored} over the box; {@code landed} tells whether the pending text has arrived.
	 */
	public void echo(String stored, Predicate<String> landed) {
		// While the box is focused, both its text and any pending send are left as they are.
		if (box.isFocused()) return;
		if (pending != null) {
			// An echo that doesn't match leaves pending set and returns, so the box keeps what the
			// user entered.
			if (!landed.test(pending)) return;
			pending = null;
		}
		if (!stored.equals(box.getValue())) box.setValue(stored);
	}

	/**
	 * Write {@code stored} over the box as display text, capped at {@code ceiling} when that is
	 * positive.
	 */
	public void echoNumber(int stored, int ceiling) {
		// The stored value is clamped before formatting, so with ceiling 64 a stored 100 shows as
		// 64. Pending clears only when the sent text equals this clamped display text.
		int shown = clamp(stored, ceiling);
		if (box.isFocused()) return;
		String text = displayText(shown);
		if (pending != null) {
			if (!text.equals(pending)) return;
			pending = null;
		}
		if (!text.equals(box.getValue())) box.setValue(text);
	}

	/**
	 * The text read back as a count, at least {@code floor} (also used when unparsable) and at most
	 * {@code ceiling}; a ceiling at or below zero leaves it uncapped.
	 */
	public int value(int floor, int ceiling) {
		Integer parsed = GTNumberInput.parseInt(box.getValue());
		// A null parse falls back to floor. With floor 1 and ceiling 64, a parsed 0 rises to 1 and
		// a parsed 100 drops to 64; with ceiling 0, 100 stays 100.
		int typed = parsed == null ? floor : parsed;
		if (typed < floor) typed = floor;
		return clamp(typed, ceiling);
	}

	public boolean inFlight() {
		return pending != null;
	}

	/**
	 * Whether the pending send carries {@code value}.
	 */
	public boolean matches(String value) {
		return pending != null && pending.equals(value);
	}

	/**
	 * How a count reads: plain for text, grouped for the number kinds.
	 */
	public String displayText(int value) {
		return kind == Kind.TEXT ? String.valueOf(value) : GTNumberInput.group(value);
	}

	private static int clamp(int value, int ceiling) {
		// Caps only from above. A ceiling of zero or less turns the cap off.
		return ceiling > 0 && value > ceiling ? ceiling : value;
	}

	public boolean numeric() {
		return kind != Kind.TEXT;
	}
}
