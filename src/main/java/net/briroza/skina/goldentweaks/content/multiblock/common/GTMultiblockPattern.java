/*
 * Parses and validates one multiblock structure document into a grid of symbol rows, a
 * symbol-to-key map, a wildcard character and the master's cell. parse reads the optional 'any'
 * wildcard, then the keys, then the layers, which need the keys and wildcard to check every cell,
 * and last locates the master symbol in the finished grid. Instances are not changed after
 * construction. GTMultiblockBuilder reads cells through symbolAt, isWildcard and keyAt, while
 * toAmiJson re-exports the same data in reversed row and layer order.
 */
package net.briroza.skina.goldentweaks.content.multiblock.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * One multiblock pattern, parsed from a structure JSON document.
 *
 * @see GTMultiblockBuilder
 */
public final class GTMultiblockPattern {
    /**
     * Wildcard character of the AMi pattern format. It is reserved as a key, and the
     * structure's own wildcard is swapped to it on export.
     */
    public static final char AMI_ANY = '?';

    /**
     * [layer][row][column]; a char is the character at {@code pattern[depth-1-row][height-1-layer].charAt(column)}.
     */
    private final List<List<String>> layers;
    /** Symbol to block id or {@code #tag}, in declaration order. */
    private final Map<Character, String> keys;
    /**
     * Character that matches anything. Defaults to 'o' unless the document's 'any' field gives
     * another.
     */
    private final char wildcard;
    private final Master master;

    /** Position of the master block within the layers. */
    public record Master(int column, int layer, int row) {
    }

    private GTMultiblockPattern(List<List<String>> layers, Map<Character, String> keys, char wildcard, Master master) {
        this.layers = layers;
        this.keys = keys;
        this.wildcard = wildcard;
        this.master = master;
    }

    /**
     * Taken from the first row of the first layer. parseLayers guarantees that every row in every
     * layer has this length.
     */
    public int width() {
        return layers.getFirst().getFirst().length();
    }

    /** Number of rows per layer. */
    public int depth() {
        // Every layer has the same row count, so the first layer stands for all.
        return layers.getFirst().size();
    }

    /** Number of layers. */
    public int height() {
        return layers.size();
    }

    public Master master() {
        return master;
    }

    /** Character at a cell. */
    public char symbolAt(int column, int layer, int row) {
        // No bounds check. column must be below width, layer below height and row below depth, or
        // the list or string access throws.
        return layers.get(layer).get(row).charAt(column);
    }

    /** True for a cell that matches any block rather than one fixed block. */
    public boolean isWildcard(char symbol) {
        return symbol == wildcard;
    }

    /** Block id or {@code #namespace:tag} for a declared symbol, or null if undeclared. */
    @Nullable
    public String keyAt(char symbol) {
        return keys.get(symbol);
    }

    public Set<Character> symbols() {
        return keys.keySet();
    }

    /**
     * Parse and validate. {@code keys}, {@code layers} and {@code master} are required.
     *
     * @throws JsonParseException with a message that names the broken field
     */
    public static GTMultiblockPattern parse(JsonElement root) {
        // Every validation failure here is a JsonParseException that names the field. The
        // structure loader catches it and logs it for that file.
        if (root == null || !root.isJsonObject()) {
            throw new JsonParseException("structure root must be an object");
        }
        JsonObject object = root.getAsJsonObject();

        // 'any' must be exactly one character. Keys are parsed before layers because layer
        // validation needs the declared symbols.
        char wildcard = 'o';
        if (object.has("any")) {
            wildcard = singleCharacter(object.get("any").getAsString(), "'any'");
        }

        Map<Character, String> keys = parseKeys(object);
        if (keys.containsKey(wildcard)) {
            throw new JsonParseException("key '" + wildcard + "' is the same character as the 'any' wildcard");
        }
        List<List<String>> layers = parseLayers(object, keys, wildcard);

        JsonElement masterElement = object.get("master");
        if (masterElement == null) {
            throw new JsonParseException("missing 'master' character");
        }
        char masterSymbol = singleCharacter(masterElement.getAsString(), "'master'");
        // The master must be a declared symbol so that its own cell has a key. locate then
        // requires it to appear in exactly one cell.
        if (!keys.containsKey(masterSymbol)) {
            throw new JsonParseException("'master' symbol '" + masterSymbol + "' is not declared in 'keys'");
        }

        return new GTMultiblockPattern(layers, keys, wildcard, locate(layers, masterSymbol));
    }

    private static char singleCharacter(String value, String field) {
        if (value.length() != 1) {
            throw new JsonParseException(field + " must be a single character, got '" + value + "'");
        }
        return value.charAt(0);
    }

    /**
     * Scans rows in layer, then row, order and records the first column where the symbol appears.
     * A second cell containing it throws, with 1-based layer and row numbers in the message.
     */
    private static Master locate(List<List<String>> layers, char symbol) {
        Master found = null;
        for (int layer = 0; layer < layers.size(); layer++) {
            List<String> rows = layers.get(layer);
            for (int row = 0; row < rows.size(); row++) {
                int column = rows.get(row).indexOf(symbol);
                if (column >= 0) {
                    if (found != null || rows.get(row).lastIndexOf(symbol) != column) {
                        throw new JsonParseException("the master block appears more than once; layer "
                                + (layer + 1) + " row " + (row + 1) + " duplicates the earlier cell");
                    }
                    found = new Master(column, layer, row);
                }
            }
        }
        if (found == null) {
            throw new JsonParseException("the master block '" + symbol + "' is not in any layer");
        }
        return found;
    }

    private static Map<Character, String> parseKeys(JsonObject object) {
        JsonElement element = object.get("keys");
        if (element == null || !element.isJsonObject()) {
            throw new JsonParseException("missing 'keys' object");
        }
        Map<Character, String> keys = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            char symbol = singleCharacter(entry.getKey(), "key");
            // '?' is reserved because exported rows use it as the wildcard, and space is reserved
            // too. Key names longer than one character have already thrown.
            if (symbol == AMI_ANY || symbol == ' ') {
                throw new JsonParseException("key '" + entry.getKey() + "' is reserved");
            }
            keys.put(symbol, parseKeyValue(entry.getValue(), entry.getKey()));
        }
        return keys;
    }

    /** Accepts {@code "block_id"}, {@code "#tag"} and an object with a {@code block} field. */
    private static String parseKeyValue(JsonElement element, String name) {
        // A bare string and an object's 'block' field are validated the same way. Any other JSON
        // kind, such as an array, is rejected.
        if (element.isJsonPrimitive()) {
            return validate(element.getAsString(), name);
        }
        if (element.isJsonObject()) {
            JsonElement block = element.getAsJsonObject().get("block");
            if (block == null) {
                throw new JsonParseException("key '" + name + "' needs a 'block' field");
            }
            return validate(block.getAsString(), name);
        }
        throw new JsonParseException("key '" + name + "' must be a block id, #tag or object");
    }

    /**
     * Tags are only checked for id syntax and are kept as written. Plain ids must name a
     * registered block and are returned in full namespace:path form, so 'stone' is stored as
     * 'minecraft:stone'.
     */
    private static String validate(String id, String name) {
        if (id.startsWith("#")) {
            ResourceLocation location = ResourceLocation.tryParse(id.substring(1));
            if (location == null) {
                throw new JsonParseException("key '" + name + "' has an invalid tag '" + id + "'");
            }
            TagKey.create(Registries.BLOCK, location);
            return id;
        }
        ResourceLocation location = ResourceLocation.tryParse(id);
        if (location == null) {
            throw new JsonParseException("key '" + name + "' has an invalid block id '" + id + "'");
        }
        Block block = BuiltInRegistries.BLOCK.getOptional(location)
                .orElseThrow(() -> new JsonParseException("key '" + name + "' refers to unknown block '" + id + "'"));
        return BuiltInRegistries.BLOCK.getKey(block).toString();
    }

    private static List<List<String>> parseLayers(JsonObject object, Map<Character, String> keys, char wildcard) {
        JsonElement element = object.get("layers");
        if (element == null || !element.isJsonArray()) {
            throw new JsonParseException("missing 'layers' array");
        }
        JsonArray layerArray = element.getAsJsonArray();
        if (layerArray.isEmpty()) {
            throw new JsonParseException("'layers' must not be empty");
        }

        List<List<String>> layers = new ArrayList<>(layerArray.size());
        // depth and width are fixed by the first layer; -1 marks them as not yet set.
        int depth = -1;
        int width = -1;
        for (int index = 0; index < layerArray.size(); index++) {
            JsonElement layerElement = layerArray.get(index);
            if (!layerElement.isJsonArray()) {
                throw new JsonParseException("layer " + (index + 1) + " must be an array of rows");
            }
            JsonArray rowArray = layerElement.getAsJsonArray();
            if (rowArray.isEmpty()) {
                throw new JsonParseException("layer " + (index + 1) + " must not be empty");
            }
            List<String> rows = new ArrayList<>(rowArray.size());
            for (JsonElement rowElement : rowArray) {
                String row = rowElement.getAsString();
                if (row.isEmpty()) {
                    throw new JsonParseException("layer " + (index + 1) + " contains an empty row");
                }
                rows.add(row);
            }
            if (depth < 0) {
                depth = rows.size();
                width = rows.getFirst().length();
            }
            if (rows.size() != depth) {
                throw new JsonParseException("layer " + (index + 1) + " has " + rows.size()
                        + " rows, expected " + depth);
            }
            // Each row must match the first layer's width. For example, a first layer of 3 rows of
            // 5 characters forces 3 rows of width 5 in every later layer.
            for (int row = 0; row < rows.size(); row++) {
                if (rows.get(row).length() != width) {
                    throw new JsonParseException("layer " + (index + 1) + " row " + (row + 1)
                            + " is " + rows.get(row).length() + " wide, expected " + width);
                }
            }
            layers.add(rows);
        }

        // A second pass, run after the shape is known, rejects any cell that is neither the
        // wildcard nor a declared key. A space cell therefore fails unless 'any' is a space.
        for (int layer = 0; layer < layers.size(); layer++) {
            List<String> rows = layers.get(layer);
            for (int row = 0; row < rows.size(); row++) {
                String line = rows.get(row);
                for (int column = 0; column < line.length(); column++) {
                    char symbol = line.charAt(column);
                    if (symbol == wildcard || keys.containsKey(symbol)) {
                        continue;
                    }
                    throw new JsonParseException("layer " + (layer + 1) + " row " + (row + 1)
                            + " column " + (column + 1) + " uses '" + symbol + "', which is not declared in 'keys'");
                }
            }
        }
        return layers;
    }

    /**
     * The document in the form {@code AMiBlockPatternReloadListener.parsePattern} reads: rows
     * and layers in reverse order, the master position remapped to match, and the wildcard
     * swapped to {@link #AMI_ANY}.
     */
    public JsonObject toAmiJson() {
        // The outer array is indexed by reversed row and the inner array by reversed layer. With
        // depth 3 and height 2, pattern[0] holds row 2 of layer 1 and then row 2 of layer 0, each
        // with the wildcard replaced by '?'.
        JsonArray pattern = new JsonArray();
        for (int d = 0; d < depth(); d++) {
            int row = depth() - 1 - d;
            JsonArray element = new JsonArray();
            for (int h = 0; h < height(); h++) {
                int layer = height() - 1 - h;
                element.add(new JsonPrimitive(layers.get(layer).get(row).replace(wildcard, AMI_ANY)));
            }
            pattern.add(element);
        }

        JsonObject keysObject = new JsonObject();
        for (Map.Entry<Character, String> entry : keys.entrySet()) {
            // A char primitive read back as a string gives the one-character key name.
            keysObject.add(new JsonPrimitive(entry.getKey()).getAsString(),
                    new JsonPrimitive(entry.getValue()));
        }

        JsonArray masterArray = new JsonArray();
        // The column is kept, while layer and row are mirrored like the pattern. With height 4, a
        // master on layer 1 is exported as 2.
        masterArray.add(master.column());
        masterArray.add(height() - 1 - master.layer());
        masterArray.add(depth() - 1 - master.row());

        JsonObject document = new JsonObject();
        document.add("pattern", pattern);
        document.add("keys", keysObject);
        document.add("master", masterArray);
        return document;
    }

    /** Size and master position, for the server log. */
    public String describe() {
        // Master coordinates are printed 1-based in this class's own layer and row order, so the
        // first cell reads column 1, layer 1, row 1.
        return width() + "x" + depth() + "x" + height()
                + " (w x d x h), master at column " + (master.column() + 1)
                + ", layer " + (master.layer() + 1) + ", row " + (master.row() + 1);
    }
}
