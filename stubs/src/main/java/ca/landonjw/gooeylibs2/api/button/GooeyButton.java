// Stand-in for GooeyLibs' GooeyButton: an item to show and what a click does.
package ca.landonjw.gooeylibs2.api.button;

import java.util.function.Consumer;

import net.minecraft.class_1799;

public record GooeyButton(class_1799 getDisplay, Consumer<ButtonAction> getOnClick) {
    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private class_1799 display;
        private Consumer<ButtonAction> onClick = action -> { };

        public Builder display(class_1799 display) {
            this.display = display;
            return this;
        }

        public Builder onClick(Consumer<ButtonAction> onClick) {
            this.onClick = onClick;
            return this;
        }

        public GooeyButton build() { return new GooeyButton(display, onClick); }
    }
}
