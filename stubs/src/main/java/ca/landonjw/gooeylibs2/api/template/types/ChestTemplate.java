// Stand-in for GooeyLibs' ChestTemplate: rows of nine button slots.
package ca.landonjw.gooeylibs2.api.template.types;

import ca.landonjw.gooeylibs2.api.button.GooeyButton;

public record ChestTemplate(GooeyButton[][] slots) {
    public GooeyButton getButton(int row, int col) { return slots[row][col]; }

    public static class Builder {
        private final GooeyButton[][] slots;

        public Builder(int rows) { slots = new GooeyButton[rows][9]; }

        public Builder set(int row, int col, GooeyButton button) {
            slots[row][col] = button;
            return this;
        }

        public ChestTemplate build() { return new ChestTemplate(slots); }
    }
}
