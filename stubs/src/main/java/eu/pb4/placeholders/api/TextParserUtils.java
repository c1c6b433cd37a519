// Stand-in for Placeholder API's TextParserUtils: plain text only (no formatting tags are parsed).
package eu.pb4.placeholders.api;

import net.minecraft.class_2561;

public final class TextParserUtils {
    public static class_2561 formatText(String text) {
        return class_2561.method_43470(text);
    }
}
