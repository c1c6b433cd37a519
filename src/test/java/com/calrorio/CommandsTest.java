/*
 * Drives the cobblelvlcap command as an op, a plain player and the console, and checks each reply
 * line, CapConfig.CFG and the saved file. The first test chains the steps. Tag add writes the
 * file, a hand edit of the file is picked up by reload, and info then reports the reloaded default
 * cap for another player. Every refused input must leave byTag empty and open no screen.
 */
package com.calrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrorio.config.CapConfig;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class CommandsTest extends ModTest {

    @Test
    void tagAddSavesAndReloadReadsTheFile() throws Exception {
        var op = join(2);
        run(op, "/cobblelvlcap tag add gym1 30");
        assertEquals("Tag added: gym1 -> 30", last(op));
        assertTrue(Files.readString(CONFIG).contains("\"gym1\": 30"));

        // The file is edited rather than CFG, so the new value can only reach CFG through reload
        // reading the disk. The replace depends on the default config holding defaultCap 100.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("\"defaultCap\": 100", "\"defaultCap\": 25"));
        run(op, "/cobblelvlcap reload");
        assertEquals("CobbleLvlCap config reloaded.", last(op));
        assertEquals(25, CapConfig.CFG.defaultCap);

        var other = join(0);
        run(op, "/cobblelvlcap info " + other.method_5477().getString());
        assertEquals(other.method_5477().getString() + " can capture Pokémon up to level 25.", last(op));

        run(op, "/cobblelvlcap tag remove gym1");
        assertEquals("Tag removed: gym1", last(op));
        assertFalse(Files.readString(CONFIG).contains("gym1"));
    }

    @Test
    void refusedCommands() {
        console("/cobblelvlcap info");
        assertEquals("This command must be run by a player.", SERVER.console.get(SERVER.console.size() - 1));

        var op = join(2);
        run(op, "/cobblelvlcap info Nobody");
        assertEquals("No player was found", last(op));
        run(op, "/cobblelvlcap tag add gym1 0");
        // The tag cap argument is bounded from 1 to 100. Brigadier rejects both 0 and 101 before
        // any tag is stored.
        assertEquals("Integer must not be less than 1, found 0", last(op));
        run(op, "/cobblelvlcap tag add gym1 101");
        assertEquals("Integer must not be more than 100, found 101", last(op));
        run(op, "/cobblelvlcap tag remove nope");
        assertEquals("Tag not found: nope", last(op));
        assertTrue(CapConfig.CFG.byTag.isEmpty());

        var player = join(0);
        // A permission level 0 player gets the generic unknown-command reply for each of these
        // subcommands, including info on another player. Plain info on oneself still works, as
        // StartTest shows.
        for (String command : new String[] {"/cobblelvlcap tag add x 5", "/cobblelvlcap config", "/cobblelvlcap info " + op.method_5477().getString()}) {
            run(player, command);
            assertTrue(last(player).startsWith("Unknown or incomplete command"), command);
        }
        assertTrue(CapConfig.CFG.byTag.isEmpty());
        assertEquals(null, player.screen);
    }
}
