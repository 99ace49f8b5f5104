// Stand-in for Create: AeroFreight (cn.blockforge.generated.createareofreight), written from the mod's callers.
package cn.blockforge.generated.createareofreight.infrastructure.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.blockforge.generated.createareofreight.OrderIntroduction;
import cn.blockforge.generated.createareofreight.api.order.OrderIntroductionVariableContext;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Order introduction templates: templates.toml lists rows "template=id|folder=name|...|enabled=true";
 * each folder holds contents/<content>.toml with title, body, signature and commissioners.
 */
public final class OrderIntroductionConfig {
    private static Map<String, Path> folders = Map.of();

    private OrderIntroductionConfig() {
    }

    /** The template folder; the default index is written there when there is none yet. */
    public static Path directory() {
        Path directory = FMLPaths.CONFIGDIR.get().resolve("create_aerofreight").resolve("order_introductions");
        try {
            Files.createDirectories(directory);
            Path index = directory.resolve("templates.toml");
            if (!Files.exists(index)) {
                Files.writeString(index, "templates = [\"template=default|folder=default|orderTypes=*|cargoTypes=*|weight=1.0|enabled=true\"]\n");
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        return directory;
    }

    /** Reads the index: the folder of each enabled template. */
    public static Map<String, Path> prepareReload() {
        Path directory = directory();
        Map<String, Path> loaded = new LinkedHashMap<>();
        try {
            Config index = new TomlParser().parse(Files.readString(directory.resolve("templates.toml")));
            Collection<String> rows = index.getOrElse("templates", List.of());
            for (String row : rows) {
                Map<String, String> fields = fields(row);
                if (!"false".equals(fields.get("enabled")) && fields.containsKey("template")) {
                    loaded.put(fields.get("template"), directory.resolve(fields.getOrDefault("folder", fields.get("template"))));
                }
            }
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        return loaded;
    }

    public static void apply(Map<String, Path> loaded) {
        folders = Map.copyOf(loaded);
    }

    public static Map<String, String> defaultVariableValues() {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("cargo", "{cargo}");
        values.put("destination", "{destination}");
        return values;
    }

    public static OrderIntroduction resolve(OrderIntroductionVariableContext context, long seed, String template, String content) {
        return resolve(context.orderId(), context.orderType(), context.cargo(), context.cargoTemplate(), context.width(), context.height(),
                context.length(), context.distance(), context.destination(), seed, template, content);
    }

    /** The content's text in the template, its commissioner picked by the seed; EMPTY when there is no such content. */
    public static OrderIntroduction resolve(String id, String type, String cargo, String cargoTemplate, int width, int height, int length,
            int distance, String destination, long seed, String template, String content) {
        Path folder = folders.get(template);
        Path file = folder == null || content == null ? null : folder.resolve("contents").resolve(content + ".toml");
        if (file == null || !Files.exists(file)) {
            return OrderIntroduction.EMPTY;
        }
        try {
            Config text = new TomlParser().parse(Files.readString(file));
            List<String> commissioners = List.copyOf(text.<Collection<String>>getOrElse("commissioners", List.of()));
            String commissioner = commissioners.isEmpty() ? "" : commissioners.get((int) Math.floorMod(seed, (long) commissioners.size()));
            return new OrderIntroduction(template, content, commissioner, text.getOrElse("title", ""), text.getOrElse("body", ""),
                    text.getOrElse("signature", ""));
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    private static Map<String, String> fields(String row) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String part : row.split("\\|")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                fields.put(part.substring(0, equals), part.substring(equals + 1));
            }
        }
        return fields;
    }
}
