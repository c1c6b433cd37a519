// Stand-in for Minecraft's Items (intermediary class_1802): the items the mod shows, named by their fields.
package net.minecraft;

public final class class_1802 {
    /**
     * Each item is built from its own field name instead of being registered in Minecraft's item
     * registry.
     */
    public static final class_1792 field_8871 = new class_1792("field_8871");
    public static final class_1792 field_8287 = new class_1792("field_8287");
    public static final class_1792 field_8407 = new class_1792("field_8407");
    public static final class_1792 field_8866 = new class_1792("field_8866");
    public static final class_1792 field_8137 = new class_1792("field_8137");
    public static final class_1792 field_8687 = new class_1792("field_8687");
    public static final class_1792 field_8466 = new class_1792("field_8466");
    public static final class_1792 field_8802 = new class_1792("field_8802");
    public static final class_1792 field_22022 = new class_1792("field_22022");
    public static final class_1792 field_38747 = new class_1792("field_38747");
    public static final class_1792 field_8840 = new class_1792("field_8840");
    public static final class_1792 field_8463 = new class_1792("field_8463");
    public static final class_1792 field_8448 = new class_1792("field_8448");
    public static final class_1792 field_38746 = new class_1792("field_38746");
    public static final class_1792 field_8107 = new class_1792("field_8107");
    public static final class_1792 field_8674 = new class_1792("field_8674");
    public static final class_1792 field_8077 = new class_1792("field_8077");
}
