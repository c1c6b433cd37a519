// Stand-in for Minecraft's ItemStack (intermediary class_1799): an item with its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public <T> T method_57379(class_9331<T> type, T value) {
        return type.type().cast(components.put(type, value));
    }

    public <T> T method_57824(class_9331<T> type) {
        // Null when unset; Minecraft falls back to item defaults.
        return type.type().cast(components.get(type));
    }

    /** The custom name, else the item id. */
    public String name() {
        class_2561 name = method_57824(class_9334.field_49631);
        return name == null ? item.id() : name.getString();
    }
}
