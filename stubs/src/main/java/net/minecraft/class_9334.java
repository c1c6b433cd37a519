// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334): custom name and lore.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_2561> field_49631 = new class_9331<>("minecraft:custom_name", class_2561.class);
    public static final class_9331<class_9290> field_49632 = new class_9331<>("minecraft:lore", class_9290.class);
}
