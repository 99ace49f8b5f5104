// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (responder != null) {
            responder.accept(this.value);
        }
    }

    private int maxLength = 32;
    private boolean bordered = true;
    private boolean editable = true;
    private int textColor = 0xE0E0E0;
    private int textColorUneditable = 0x707070;
    private java.util.function.Consumer<String> responder;

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            setValue(value.substring(0, maxLength));
        }
    }

    /**
     * Only stored: this box is never drawn, unlike Minecraft's.
     */
    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextColorUneditable(int color) {
        this.textColorUneditable = color;
    }

    /** Told the new text whenever it changes. */
    public void setResponder(java.util.function.Consumer<String> responder) {
        this.responder = responder;
    }

    /** Typing appends the character to a focused, editable box. */
    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Appends at the end, as there is no cursor here; Minecraft inserts at the cursor and
        // filters characters.
        if (!isFocused() || !editable || value.length() >= maxLength) {
            return false;
        }
        setValue(value + codePoint);
        return true;
    }

    /** Backspace (259) deletes the last character; printable keys are left to charTyped. */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isFocused() || !editable) {
            return false;
        }
        // Only backspace is handled; Minecraft also handles delete, arrows, home/end and the
        // clipboard.
        if (keyCode == 259 && !value.isEmpty()) {
            setValue(value.substring(0, value.length() - 1));
            return true;
        }
        return false;
    }

    /** A click inside focuses the box; outside it, the box loses focus. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        boolean inside = isVisible() && mouseX >= getX() && mouseY >= getY() && mouseX < getX() + width && mouseY < getY() + height;
        setFocused(inside);
        return inside;
    }

    public boolean canConsumeInput() {
        return isVisible() && isFocused() && editable;
    }
}
