// Stand-in for Placeholder API's PlaceholderContext: whom a text is parsed for.
package eu.pb4.placeholders.api;

import net.minecraft.class_3222;

public record PlaceholderContext(class_3222 player) {
}
