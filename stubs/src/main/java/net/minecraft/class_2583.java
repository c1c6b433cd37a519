// Stand-in for Minecraft's Style (intermediary class_2583): only the italic flag.
package net.minecraft;

public record class_2583(Boolean italic) {
    public class_2583 method_10978(Boolean italic) {
        return new class_2583(italic);
    }
}
