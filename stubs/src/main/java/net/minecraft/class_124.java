// Stand-in for Minecraft's Formatting (intermediary class_124): the codes the mod uses.
package net.minecraft;

public enum class_124 {
    field_1054('e'), field_1056('o'), field_1060('a'), field_1061('c'), field_1062('3'), field_1065('6'),
    field_1067('l'), field_1068('f'), field_1075('b'), field_1076('d'), field_1080('7');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
