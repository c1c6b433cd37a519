// Stand-in for GooeyLibs' UIManager: opens a page as the player's screen (shown as its title and
// each row's item names), closes it, and passes a click on a slot to that slot's button.
package ca.landonjw.gooeylibs2.api;

import ca.landonjw.gooeylibs2.api.button.ButtonAction;
import ca.landonjw.gooeylibs2.api.button.ButtonClick;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.Page;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;

public final class UIManager {
    /**
     * Shows the page as chat lines, unlike GooeyLibs, which opens a container.
     */
    public static void openUIForcefully(class_3222 player, Page page) {
        player.screen = page;
        player.receive("[screen] " + page.getTitle().getString());
        GooeyButton[][] slots = page.getTemplate().slots();
        for (int row = 0; row < slots.length; row++) {
            List<String> names = new ArrayList<>();
            for (GooeyButton button : slots[row]) names.add(button == null ? "" : button.getDisplay().name().trim());
            player.receive("row " + row + ": " + String.join(" | ", names));
        }
    }

    public static void closeUI(class_3222 player) {
        player.method_7346();
    }

    public static void click(class_3222 player, int row, int col, ButtonClick click) {
        GooeyButton button = player.screen instanceof Page page ? page.getTemplate().getButton(row, col) : null;
        if (button != null) button.getOnClick().accept(new ButtonAction(player, click));
    }
}
