package com.calrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrorio.config.CapConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CapConfigTest {

    @Test
    void loadWritesDefaultsThenKeepsWhatWasSaved() throws Exception {
        Path file = CobbleLvlCapCommon.getPlatform().getConfigDirectory().resolve("cobblelvlcap.json");
        Files.deleteIfExists(file);

        CapConfig.load();
        assertTrue(Files.readString(file).contains("\"defaultCap\": 100"));

        CapConfig.CFG.defaultCap = 42;
        CapConfig.CFG.byTag.put("gym1", 30);
        CapConfig.save();
        CapConfig.CFG = new CapConfig.CapModel();
        CapConfig.load();
        assertEquals(42, CapConfig.CFG.defaultCap);
        assertEquals(30, CapConfig.CFG.byTag.get("gym1"));
        Files.delete(file);
    }
}
