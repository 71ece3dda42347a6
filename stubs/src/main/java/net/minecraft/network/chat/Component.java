// Stand-in for the game's text component: a translation key with its arguments, resolved through
// the loaded lang files, or a literal text.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonParser;

public class Component {

    private static final Map<String, String> LANGUAGE = new HashMap<>();
    // %s takes the next argument, %2$s the second.
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");

    static {
        loadLanguage(Component.class.getResourceAsStream("/assets/minecraft/lang/en_us.json"));
    }

    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** For the host: a text shown as it is, such as a custom name. */
    public static Component literal(String text) {
        return new Component(text, null);
    }

    public String getString() {
        String format = this.args == null ? null : LANGUAGE.get(this.text);
        if (format == null) {
            // A literal, or an unknown key, which reads as the key itself.
            return this.text;
        }
        // A %% stays as two signs here; the game reads it as one %.
        Matcher matcher = ARGUMENT.matcher(format);
        StringBuilder result = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
            Object arg = index < this.args.length ? this.args[index] : "";
            String value = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /** For the host: adds the entries of a lang file. */
    public static void loadLanguage(InputStream json) {
        try (InputStreamReader reader = new InputStreamReader(json, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject()
                    .entrySet()
                    .forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
