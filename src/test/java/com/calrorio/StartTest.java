/*
 * Checks the config file written at first start and that info works for a plain player. Then
 * checks that a saved config is read back into a fresh model.
 */
package com.calrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrorio.config.CapConfig;

import org.junit.jupiter.api.Test;

class StartTest extends ModTest {

    @Test
    void startWritesDefaultConfigAndRegistersCommand() {
        assertTrue(CONFIG_AT_START.contains("\"defaultCap\": 100"));
        assertTrue(CONFIG_AT_START.contains("\"denyCaptureAboveCap\": true"));

        var player = join(0);
        run(player, "/cobblelvlcap info");
        assertEquals(player.method_5477().getString() + " can capture Pokémon up to level 100.", last(player));
    }

    @Test
    void savedConfigSurvivesLoad() {
        CapConfig.CFG.defaultCap = 42;
        CapConfig.CFG.byTag.put("gym1", 30);
        CapConfig.save();
        // CFG is replaced with a new default model, so the asserted values can only come from what
        // load reads from the file.
        CapConfig.CFG = new CapConfig.CapModel();

        CapConfig.load();
        assertEquals(42, CapConfig.CFG.defaultCap);
        assertEquals(30, CapConfig.CFG.byTag.get("gym1"));
    }
}
