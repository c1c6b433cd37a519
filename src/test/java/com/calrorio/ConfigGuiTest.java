/*
 * Opens the /cobblelvlcap config menu and clicks its slots through UIManager. It checks page
 * titles, the row listings the player receives, CapConfig.CFG fields and the saved file. Slots are
 * given as row and column. On the main page, 1,1 is the default cap, 2,2 the battle toggle, and
 * 3,4 and 3,5 open the tag and exclusion managers. In a manager, 1,1 is the first entry, 4,4 adds
 * and 4,0 goes back. Adding goes through a chat prompt: answer clicks add, sends the text as chat
 * and ticks so the reply is handled.
 */
package com.calrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.landonjw.gooeylibs2.api.UIManager;
import ca.landonjw.gooeylibs2.api.button.ButtonClick;
import ca.landonjw.gooeylibs2.api.page.Page;

import com.calrorio.config.CapConfig;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ConfigGuiTest extends ModTest {

    private static String title(class_3222 player) {
        // Removes each section sign together with the character after it, so formatted titles
        // compare as plain text.
        return ((Page) player.screen).getTitle().getString().replaceAll("§.", "");
    }

    /** Clicks the add button of the open manager and answers its chat prompt. */
    private static void answer(class_3222 player, String text) {
        UIManager.click(player, 4, 4, ButtonClick.LEFT_CLICK);
        SERVER.chat(player, text);
        SERVER.tick();
    }

    @Test
    void mainPage() throws Exception {
        var op = join(2);
        run(op, "/cobblelvlcap config");
        assertEquals("CobbleLvlCap Settings", title(op));
        assertTrue(op.received.contains("row 2:  | Deny PC to Party Above Cap | Deny Battle Above Cap | Use Party Highest as Capture Cap"
                + " | Deny Capture Above Cap | Exclude Legendaries | Exclude Shinies |  | "));

        UIManager.click(op, 2, 2, ButtonClick.LEFT_CLICK);
        assertFalse(CapConfig.CFG.denyBattleAboveCap);
        assertTrue(Files.readString(CONFIG).contains("\"denyBattleAboveCap\": false"));
        // The button is read from the page open after the click, so its lore must show the changed
        // status.
        var lore = ((Page) op.screen).getTemplate().getButton(2, 2).getDisplay().method_57824(net.minecraft.class_9334.field_49632);
        assertTrue(lore.lines().stream().anyMatch(line -> line.getString().endsWith("Status: §cDisabled")));

        // Starting at 100, a plain left and a shift-left both leave the cap at 100, so raising
        // stops at the top of the range.
        for (ButtonClick click : List.of(ButtonClick.LEFT_CLICK, ButtonClick.SHIFT_LEFT_CLICK)) UIManager.click(op, 1, 1, click);
        assertEquals(100, CapConfig.CFG.defaultCap);
        UIManager.click(op, 1, 1, ButtonClick.SHIFT_RIGHT_CLICK);
        // Shift-right followed by right takes 100 to 89. A shift click therefore moves by 10 and a
        // plain click by 1.
        UIManager.click(op, 1, 1, ButtonClick.RIGHT_CLICK);
        assertEquals(89, CapConfig.CFG.defaultCap);
        CapConfig.CFG.defaultCap = 5;
        // The cap was set on CFG directly, so the menu is reopened before clicking. From 5, a
        // shift-right of 10 stops at 1 instead of going lower.
        run(op, "/cobblelvlcap config");
        UIManager.click(op, 1, 1, ButtonClick.SHIFT_RIGHT_CLICK);
        assertEquals(1, CapConfig.CFG.defaultCap);
    }

    @Test
    void tagManager() {
        var op = join(2);
        run(op, "/cobblelvlcap config");
        UIManager.click(op, 3, 4, ButtonClick.LEFT_CLICK);
        assertEquals("CobbleLvlCap Tags", title(op));

        // A name with a space is refused: the menu closes, an error is sent, and the answer never
        // appears as an ordinary chat line.
        answer(op, "bad name");
        assertTrue(op.received.contains("[screen closed]"));
        assertTrue(op.received.contains("Invalid name: one word, no spaces."));
        assertFalse(op.received.contains("<" + op.method_5477().getString() + "> bad name"));
        // The word cancel ends the prompt without adding a tag.
        answer(op, "cancel");
        assertTrue(CapConfig.CFG.byTag.isEmpty());
        answer(op, "gym3");
        assertEquals(50, CapConfig.CFG.byTag.get("gym3"));
        // A new tag starts at 50. Two shift-left clicks on its entry raise it by 10 each, to 70,
        // and a middle click deletes it.
        UIManager.click(op, 1, 1, ButtonClick.SHIFT_LEFT_CLICK);
        UIManager.click(op, 1, 1, ButtonClick.SHIFT_LEFT_CLICK);
        assertEquals(70, CapConfig.CFG.byTag.get("gym3"));
        UIManager.click(op, 1, 1, ButtonClick.MIDDLE_CLICK);
        assertTrue(CapConfig.CFG.byTag.isEmpty());

        UIManager.click(op, 4, 0, ButtonClick.LEFT_CLICK);
        assertEquals("CobbleLvlCap Settings", title(op));
    }

    @Test
    void exclusionManager() {
        var op = join(2);
        run(op, "/cobblelvlcap config");
        UIManager.click(op, 3, 5, ButtonClick.LEFT_CLICK);
        assertEquals("CobbleLvlCap Exclusions", title(op));

        // Pikachu is added and stored lower-case, pikachu then counts as a duplicate, and notamon
        // is not a species, so one entry remains. The listing shows it capitalised.
        for (String name : List.of("Pikachu", "pikachu", "notamon")) answer(op, name);
        assertEquals(List.of("pikachu"), CapConfig.CFG.captureExclusions.excludedSpecies);
        assertTrue(op.received.contains("Exclusion added: Pikachu"));
        assertTrue(op.received.contains("This species is already excluded."));
        assertTrue(op.received.contains("Species not found: notamon"));
        assertTrue(op.received.contains("row 1:  | Pikachu |  |  |  |  |  |  | "));

        // A right click on the listed species removes the exclusion.
        UIManager.click(op, 1, 1, ButtonClick.RIGHT_CLICK);
        assertTrue(CapConfig.CFG.captureExclusions.excludedSpecies.isEmpty());
    }
}
