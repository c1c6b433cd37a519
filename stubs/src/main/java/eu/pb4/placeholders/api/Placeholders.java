// Stand-in for Placeholder API's Placeholders: registered placeholders, and %namespace:path% parsing.
package eu.pb4.placeholders.api;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_2960;

public final class Placeholders {
    private static final Map<String, PlaceholderHandler> HANDLERS = new HashMap<>();
    private static final Pattern PLACEHOLDER = Pattern.compile("%([a-z0-9_.-]+:[a-z0-9_./-]+)(?: ([^%]*))?%");

    public static void register(class_2960 id, PlaceholderHandler handler) {
        HANDLERS.put(id.toString(), handler);
    }

    /** Replaces each known placeholder that gives a valid result; the others stay as written. */
    public static String parseText(String text, PlaceholderContext context) {
        // This works on plain strings, so text styling is dropped; the library's parseText takes
        // and returns Text.
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            PlaceholderHandler handler = HANDLERS.get(matcher.group(1));
            PlaceholderResult result = handler == null ? null : handler.onPlaceholderRequest(context, matcher.group(2));
            String replacement = result != null && result.isValid() ? result.text().getString() : matcher.group();
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(out).toString();
    }
}
