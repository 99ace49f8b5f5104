// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.chat;

import java.util.IllegalFormatException;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    private MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args.clone());
    }

    /** The translation key, or null for a literal text. */
    public String getKey() {
        return key;
    }

    public Object[] getArgs() {
        return args.clone();
    }

    public MutableComponent withStyle(ChatFormatting format) {
        this.style = style.applyFormat(format);
        return this;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args.clone());
        copy.style = style;
        return copy;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        if (key == null) {
            return text;
        }
        String pattern = Language.getInstance().getOrDefault(key);
        if (args.length == 0) {
            return pattern;
        }
        Object[] plain = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            plain[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        try {
            return String.format(pattern, plain);
        } catch (IllegalFormatException badFormat) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + java.util.Arrays.toString(args) + "}";
    }
}
