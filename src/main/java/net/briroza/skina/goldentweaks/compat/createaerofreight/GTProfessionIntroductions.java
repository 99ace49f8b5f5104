/*
 * Turns bundled translation text into two folders of TOML order-introduction templates and then
 * reloads that configuration. generate reads the zh_cn language JSON from the classpath and passes
 * it to write, which builds a per-profession template. write then calls writeGeneral, which builds
 * a general template with four writers. Most files go through writeMissing, so they are created
 * once and later edits are kept. The factions, rules, staff-instruction and index files are
 * rewritten on every run, and faction and commissioner rows are merged by their "id=" prefix. Both
 * methods edit the shared templates.toml, and writeGeneral must run after write so it can see the
 * profession entry.
 */
package net.briroza.skina.goldentweaks.compat.createaerofreight;

import cn.blockforge.generated.createareofreight.infrastructure.config.OrderIntroductionConfig;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class GTProfessionIntroductions {
    public static final String TEMPLATE = "goldentweaks_professions";
    public static final String GENERAL_TEMPLATE = "goldentweaks_yuanli";

    private GTProfessionIntroductions() {
    }

    /**
     * Fails with IOException when the language resource is absent. The reload is requested only
     * after write returns, so it runs after every file has been written.
     */
    public static void generate(@NotNull List<String> professions, @NotNull JsonObject decreeNames) throws IOException {
        try (var stream = GTProfessionIntroductions.class.getResourceAsStream("/assets/goldentweaks/lang/zh_cn.json")) {
            if (stream == null) {
                throw new IOException("Missing profession introduction text");
            }
            // The stream is decoded as UTF-8 explicitly, so the text does not depend on the
            // platform's default charset.
            var translations = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
            write(OrderIntroductionConfig.directory(), professions, decreeNames, translations);
            OrderIntroductionConfig.apply(OrderIntroductionConfig.prepareReload());
        }
    }

    static void write(@NotNull Path templateRoot, @NotNull List<String> professions,
                      @NotNull JsonObject decreeNames, @NotNull JsonObject translations) throws IOException {
        var root = templateRoot.resolve(TEMPLATE);
        Files.createDirectories(root.resolve("contents"));
        // Goes through writeMissing, so an instructions file that already exists is never
        // overwritten.
        writeMissing(root.resolve("填写说明.txt"), text(translations, "instructions"));
        writeMissing(root.resolve("template.toml"), """
                id = "goldentweaks_professions"
                displayName = %s
                layout = "faction_contract"
                """.formatted(quote(text(translations, "display_name"))));
        // Builds one `name = "value"` line per default variable, in the map's iteration order.
        var variables = new StringBuilder();
        OrderIntroductionConfig.defaultVariableValues().forEach((name, value) ->
                variables.append(name).append(" = ").append(quote(value)).append('\n'));
        writeMissing(root.resolve("variables.toml"), variables.toString());

        var factionsFile = root.resolve("factions.toml");
        // Starts from empty arrays when factions.toml is absent, so the two get calls below always
        // find lists. The lists are copied into mutable ones because rows are appended to them.
        var factions = Files.exists(factionsFile)
                ? (CommentedConfig) new TomlParser().parse(Files.readString(factionsFile))
                : (CommentedConfig) new TomlParser().parse("factions = []\ncommissioners = []\n");
        var factionRows = new ArrayList<String>(factions.<Collection<String>>get("factions"));
        var commissionerRows = new ArrayList<String>(factions.<Collection<String>>get("commissioners"));
        var rules = new ArrayList<String>();
        for (var profession : professions) {
            var nameKey = "bountiful.decree." + profession + ".name";
            // Falls back to the raw profession id when decreeNames lacks the key, e.g. a
            // profession "cook" with no name entry is shown as "cook".
            var name = decreeNames.has(nameKey) ? decreeNames.get(nameKey).getAsString() : profession;
            var staff = new ArrayList<String>();
            // Each profession gets exactly four staff ids, e.g. "cook" yields cook_staff_1 through
            // cook_staff_4.
            for (int index = 1; index <= 4; index++) {
                var id = profession + "_staff_" + index;
                staff.add(id);
                // The match is on the "id=<id>|" prefix, so a row the user already edited keeps
                // its name and weight and is never duplicated. The trailing bar means
                // "id=cook_staff_1|" does not match "id=cook_staff_10|".
                if (commissionerRows.stream().noneMatch(row -> row.startsWith("id=" + id + "|"))) {
                    commissionerRows.add("id=" + id + "|name=" +
                            text(translations, "staff_name", index) + "|weight=1.0|avatar=initial");
                }
            }
            // Thanks to the bar, "id=cook|" does not match a row for a profession such as
            // "cook_master".
            if (factionRows.stream().noneMatch(row -> row.startsWith("id=" + profession + "|"))) {
                factionRows.add("id=" + profession + "|name=" + name + "|weight=1.0|commissioners=" + String.join(",", staff));
            }

            var tooltipKey = "tooltip.goldentweaks.aerofreight." + profession;
            var description = translations.get(tooltipKey).getAsString();
            // The body template is formatted with the display name as the first argument and the
            // tooltip description as the second.
            var body = text(translations, "body", name, description);
            var contentFile = root.resolve("contents").resolve(profession + ".toml");
            // Builds a TOML array literal, e.g. ["cook_staff_1", "cook_staff_2", "cook_staff_3",
            // "cook_staff_4"].
            var commissioners = "[" + String.join(", ", staff.stream().map(GTProfessionIntroductions::quote).toList()) + "]";
            // Existing content files are never regenerated; they are only rewritten by the
            // migration below.
            if (Files.exists(contentFile)) {
                var content = (CommentedConfig) new TomlParser().parse(Files.readString(contentFile));
                // Migrate files still pointing at the old single dispatcher to the per-profession staff
                if (List.of("dispatcher").equals(content.get("commissioners"))) {
                    content.set("commissioners", staff);
                    // The signature is replaced only while it still equals the legacy default text
                    // for this name, so a customised signature survives the migration.
                    if (text(translations, "legacy_signature", name).equals(content.get("signature"))) {
                        content.set("signature", text(translations, "signature"));
                    }
                    Files.writeString(contentFile, new TomlWriter().writeToString(content), StandardCharsets.UTF_8);
                }
            } else {
                Files.writeString(contentFile, text(translations, "content_comment") + """
                    id = "%s"
                    title = %s
                    body = %s
                    signature = %s
                    commissioners = %s
                    """.formatted(profession, quote(text(translations, "title", name)), quote(body),
                        quote(text(translations, "signature")), commissioners),
                        StandardCharsets.UTF_8);
            }
            // Each missing staff file is cloned from the profession's content file, which exists
            // by now. Only id and commissioners are overridden, to that one staff id, so staff
            // files inherit the title, body and signature.
            for (var id : staff) {
                var staffFile = root.resolve("contents").resolve(id + ".toml");
                if (!Files.exists(staffFile)) {
                    var staffContent = (CommentedConfig) new TomlParser().parse(Files.readString(contentFile));
                    staffContent.set("id", id);
                    staffContent.set("commissioners", List.of(id));
                    Files.writeString(staffFile, text(translations, "staff_comment") +
                            new TomlWriter().writeToString(staffContent), StandardCharsets.UTF_8);
                }
            }
            // Links the profession's content to the cargo type
            // goldentweaks_bountiful_<profession>.
            rules.add("content=" + profession + "|cargoTypes=goldentweaks_bountiful_" + profession + "|weight=1.0");
        }
        // Unlike the writeMissing files, factions.toml is rewritten every run with the merged
        // rows.
        factions.set("factions", factionRows);
        factions.set("commissioners", commissionerRows);
        Files.writeString(factionsFile, new TomlWriter().writeToString(factions), StandardCharsets.UTF_8);
        // The staff instructions and rules.toml are overwritten every run, so manual edits to them
        // do not persist.
        Files.writeString(root.resolve("店员文案说明.txt"), text(translations, "staff_instructions"), StandardCharsets.UTF_8);
        Files.writeString(root.resolve("rules.toml"), "rules = [\n" +
                String.join(",\n", rules.stream().map(GTProfessionIntroductions::quote).toList()) + "\n]\n",
                StandardCharsets.UTF_8);
        // templates.toml is read without an existence check, so Files.readString throws if it is
        // absent.
        var indexFile = templateRoot.resolve("templates.toml");
        var index = (CommentedConfig) new TomlParser().parse(Files.readString(indexFile));
        var templates = new ArrayList<String>(index.<Collection<String>>get("templates"));
        // Drops any earlier profession entry before appending a fresh one, so exactly one remains
        // and its settings are reset.
        templates.removeIf(row -> row.startsWith("template=" + TEMPLATE + "|"));
        templates.add("template=" + TEMPLATE + "|folder=" + TEMPLATE +
                "|cargoTypes=goldentweaks_profession_only|weight=1.0|enabled=true");
        index.set("templates", templates);
        Files.writeString(indexFile, new TomlWriter().writeToString(index), StandardCharsets.UTF_8);
        // Runs last because writeGeneral reads the index just written and keeps only the
        // profession entry alongside its own.
        writeGeneral(templateRoot, translations);
    }

    /**
     * Every template file here is created only if missing. The index, however, is pruned on each
     * call to hold just the general entry followed by profession entries.
     */
    static void writeGeneral(@NotNull Path templateRoot, @NotNull JsonObject translations) throws IOException {
        var root = templateRoot.resolve(GENERAL_TEMPLATE);
        Files.createDirectories(root.resolve("contents"));
        writeMissing(root.resolve("template.toml"), """
                id = "goldentweaks_yuanli"
                displayName = %s
                layout = "faction_contract"
                """.formatted(quote(text(translations, "general_name"))));
        var variables = new StringBuilder();
        OrderIntroductionConfig.defaultVariableValues().forEach((name, value) ->
                variables.append(name).append(" = ").append(quote(value)).append('\n'));
        writeMissing(root.resolve("variables.toml"), variables.toString());
        var commissioners = new ArrayList<String>();
        var commissionerIds = new ArrayList<String>();
        var rules = new ArrayList<String>();
        // The writers are writer_1 to writer_4; writer n takes its name from general_writer_n and
        // its body from general_body_n.
        for (int index = 1; index <= 4; index++) {
            var id = "writer_" + index;
            commissionerIds.add(id);
            commissioners.add("id=" + id + "|name=" + text(translations, "general_writer_" + index) +
                    "|weight=1.0|avatar=initial");
            writeMissing(root.resolve("contents").resolve(id + ".toml"),
                    text(translations, "staff_comment") + """
                            id = %s
                            title = %s
                            body = %s
                            signature = %s
                            commissioners = [%s]
                            """.formatted(quote(id), quote(text(translations, "general_title")),
                            quote(text(translations, "general_body_" + index)),
                            quote(text(translations, "signature")), quote(id)));
            // Unlike the profession rules, these rows carry no cargoTypes.
            rules.add("content=" + id + "|weight=1.0");
        }
        // A single faction, yuanli, whose commissioners field reads
        // "writer_1,writer_2,writer_3,writer_4".
        writeMissing(root.resolve("factions.toml"), """
                factions = [%s]
                commissioners = [%s]
                """.formatted(quote("id=yuanli|name=" + text(translations, "general_name") +
                        "|weight=1.0|commissioners=" + String.join(",", commissionerIds)),
                String.join(",", commissioners.stream().map(GTProfessionIntroductions::quote).toList())));
        writeMissing(root.resolve("rules.toml"), "rules = [" +
                String.join(",", rules.stream().map(GTProfessionIntroductions::quote).toList()) + "]\n");

        var indexFile = templateRoot.resolve("templates.toml");
        var previousIndex = Files.readString(indexFile);
        var index = (CommentedConfig) new TomlParser().parse(previousIndex);
        // The general entry goes first, then the existing profession rows in their order; all
        // other template rows are dropped.
        var entries = new ArrayList<String>();
        entries.add("template=" + GENERAL_TEMPLATE + "|folder=" + GENERAL_TEMPLATE +
                "|orderTypes=*|cargoTypes=*|cargoTemplates=*|weight=1.0|enabled=true");
        List<String> previousEntries = index.get("templates");
        previousEntries.stream().filter(row -> row.startsWith("template=" + TEMPLATE + "|")).forEach(entries::add);
        // Keep only the general template and the profession template; back up the old index once
        if (!entries.equals(previousEntries)) {
            writeMissing(templateRoot.resolve("templates.toml.before-yuanli.bak"), previousIndex);
            index.set("templates", entries);
            Files.writeString(indexFile, new TomlWriter().writeToString(index), StandardCharsets.UTF_8);
        }
    }

    /**
     * Does nothing when the file exists, even if the file is empty or differs from content.
     */
    private static void writeMissing(@NotNull Path file, @NotNull String content) throws IOException {
        if (!Files.exists(file)) {
            Files.writeString(file, content, StandardCharsets.UTF_8);
        }
    }

    /**
     * Looks up "text.goldentweaks.aerofreight.introduction." + key and always passes the value
     * through String.format. A literal percent sign in a translation must therefore be written as
     * %%. Locale.ROOT keeps any number formatting independent of the system locale.
     */
    private static String text(@NotNull JsonObject translations, @NotNull String key, Object... arguments) {
        return String.format(Locale.ROOT,
                translations.get("text.goldentweaks.aerofreight.introduction." + key).getAsString(), arguments);
    }

    /**
     * Produces a TOML basic string. Backslashes are escaped first so the backslashes added
     * afterwards are not doubled, e.g. a"b becomes "a\"b". Line breaks become \n, so the value
     * stays on one line.
     */
    private static @NotNull String quote(@NotNull String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r") + '"';
    }
}
