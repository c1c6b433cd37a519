// Stand-in for Placeholder API's PlaceholderResult: a text, or why there is none.
package eu.pb4.placeholders.api;

import net.minecraft.class_2561;

public record PlaceholderResult(class_2561 text, String invalidReason) {
    public static PlaceholderResult value(class_2561 text) { return new PlaceholderResult(text, null); }

    public static PlaceholderResult invalid(String reason) { return new PlaceholderResult(null, reason); }

    public boolean isValid() { return text != null; }
}
