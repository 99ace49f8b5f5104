// Stand-in for Minecraft (net.minecraft), written from the mod's callers.
package net.minecraft.network.chat;

import java.util.IllegalFormatException;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/**
 * Styles are left out here, so toJson and fromJson lose every style, unlike Minecraft's
 * serializer, which writes them.
 */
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

    private final java.util.List<Component> siblings = new java.util.ArrayList<>();

    public java.util.List<Component> getSiblings() {
        return siblings;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(literal(text));
    }

    public MutableComponent withStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            withStyle(format);
        }
        return this;
    }

    static MutableComponent copyOf(Component component) {
        MutableComponent copy;
        if (component instanceof MutableComponent mutable) {
            copy = new MutableComponent(mutable.text, mutable.key, mutable.args);
            copy.siblings.addAll(mutable.siblings);
        } else {
            copy = literal(component.getString());
        }
        copy.style = component.getStyle();
        return copy;
    }

    static com.google.gson.JsonObject toJsonTree(Component component) {
        com.google.gson.JsonObject json = new com.google.gson.JsonObject();
        if (component instanceof MutableComponent mutable && mutable.key != null) {
            json.addProperty("translate", mutable.key);
            if (mutable.args.length > 0) {
                com.google.gson.JsonArray with = new com.google.gson.JsonArray();
                for (Object arg : mutable.args) {
                    if (arg instanceof Component nested) {
                        with.add(toJsonTree(nested));
                    } else {
                        with.add(String.valueOf(arg));
                    }
                }
                json.add("with", with);
            }
        } else {
            json.addProperty("text", component instanceof MutableComponent mutable ? mutable.text : component.getString());
        }
        if (component instanceof MutableComponent mutable && !mutable.siblings.isEmpty()) {
            com.google.gson.JsonArray extra = new com.google.gson.JsonArray();
            mutable.siblings.forEach(sibling -> extra.add(toJsonTree(sibling)));
            json.add("extra", extra);
        }
        return json;
    }

    static MutableComponent fromJsonTree(com.google.gson.JsonElement element) {
        if (element.isJsonPrimitive()) {
            return literal(element.getAsString());
        }
        com.google.gson.JsonObject json = element.getAsJsonObject();
        MutableComponent component;
        if (json.has("translate")) {
            java.util.List<Object> args = new java.util.ArrayList<>();
            if (json.has("with")) {
                json.getAsJsonArray("with").forEach(arg -> args.add(arg.isJsonPrimitive() ? arg.getAsString() : fromJsonTree(arg)));
            }
            component = translatable(json.get("translate").getAsString(), args.toArray());
        } else {
            component = literal(json.has("text") ? json.get("text").getAsString() : "");
        }
        if (json.has("extra")) {
            json.getAsJsonArray("extra").forEach(sibling -> component.append(fromJsonTree(sibling)));
        }
        return component;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        this.style = style.applyFormat(format);
        return this;
    }

    @Override
    public MutableComponent copy() {
        // This copy leaves out the siblings, unlike Minecraft, whose copy keeps them along with
        // content and style.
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
        if (siblings.isEmpty()) {
            return ownString();
        }
        StringBuilder out = new StringBuilder(ownString());
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    private String ownString() {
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
            // String.format accepts any Java conversion, unlike Minecraft, whose translations take
            // only %s, positional %1$s and %%.
            return String.format(pattern, plain);
        } catch (IllegalFormatException badFormat) {
            return pattern;
        }
    }

    @Override
    public boolean equals(Object other) {
        // Styles count as equal when their format lists match, so an RGB colour from withColor is
        // ignored, unlike Minecraft, which compares whole styles.
        return other instanceof MutableComponent that && java.util.Objects.equals(text, that.text) && java.util.Objects.equals(key, that.key)
                && java.util.Arrays.equals(args, that.args) && siblings.equals(that.siblings) && style.getFormats().equals(that.style.getFormats());
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(text, key, java.util.Arrays.hashCode(args), siblings);
    }

    @Override
    public String toString() {
        String own = key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + java.util.Arrays.toString(args) + "}";
        return siblings.isEmpty() ? own : own + siblings;
    }
}
