/*
 * Holds the mod's settings as one static CapModel, kept in cobblelvlcap.json in the platform's
 * config directory and mapped field by field with Gson. load either creates the file from defaults
 * or replaces CFG with what the file parses to, and save writes CFG back pretty-printed. A read or
 * parse failure only prints to standard error and leaves CFG as it was, so a broken file keeps the
 * previous settings, or the defaults on a first load.
 */
package com.calrorio.config;

import com.calrorio.CobbleLvlCapCommon;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CapConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Not final and replaced whole by load, so code that keeps a CapModel reference instead of
     * reading CFG each time goes on seeing the old values.
     */
    public static CapModel CFG = new CapModel();

    private CapConfig() {}

    private static Path file() {
        return CobbleLvlCapCommon.getPlatform().getConfigDirectory().resolve("cobblelvlcap.json");
    }

    /** Lit cobblelvlcap.json, ou l'écrit avec les valeurs par défaut s'il n'existe pas. */
    public static void load() {
        Path file = file();
        if (!Files.exists(file)) {
            // A missing file resets to defaults and writes them out, so the user gets a complete
            // file to edit.
            CFG = new CapModel();
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            CapModel loaded = GSON.fromJson(reader, CapModel.class);
            // Gson returns null for an empty file, which keeps the previous CFG. Keys absent from
            // the file keep the defaults from CapModel's field initializers, because Gson creates
            // the model through its no-arg constructor before filling in the keys present.
            if (loaded != null) CFG = loaded;
        } catch (IOException | JsonParseException e) {
            System.err.println("[CobbleLvlCap] Failed to read " + file + ": " + e.getMessage());
        }
    }

    public static void save() {
        Path file = file();
        try {
            // Creating the folder first lets the write succeed on a first run. The file is then
            // overwritten whole, so keys the model lacks are dropped.
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(CFG), StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("[CobbleLvlCap] Failed to write " + file + ": " + e.getMessage());
        }
    }

    public static class CapModel {
        public int defaultCap = 100;
        public Map<String, Integer> byTag = new HashMap<>();
        public String language = "en_us";

        public boolean useLuckPerms = false;
        /**
         * When this is false, CommandContext.inCommand reports false even while a command runs.
         */
        public boolean allowCommandBypass = true;
        public boolean allowOpGamemodeBypass = true;
        public boolean enableExperienceCap = true;
        public boolean enableTradeCap = true;
        public boolean denyPcToPartyAboveCap = true;
        public boolean denyBattleAboveCap = true;
        public boolean usePartyHighestAsCaptureCap = false;
        public boolean denyCaptureAboveCap = true;

        public Exclusions captureExclusions = new Exclusions();
        public Messages messages = new Messages();

        public static class Exclusions {
            public boolean excludeShinies = false;
            public boolean excludeLegendaries = false;
            public List<String> excludedSpecies = new ArrayList<>();
        }

        public static class Messages {
            public String configReloaded = "CobbleLvlCap config reloaded.";
            public String notPlayer = "This command must be run by a player.";
            public String battleCanceledAllOverCap = "Battle cancelled: all your Pokémon are above your level cap ({cap}).";
            public String battlePokemonDisabled = "{count} Pokémon above your level cap ({cap}) cannot fight in this battle.";
            public String captureNotAllowed = "You cannot get a Pokémon above your level cap ({cap}).";
            public String redirectedToPc = "This level {level} Pokémon is above your level cap ({cap}): it was sent to your PC.";
            public String pcFullKeepParty = "Your PC is full: the Pokémon stays in your party.";
            public String pcFullUnavailable = "Your PC is full: a Pokémon above your level cap ({cap}) cannot be kept.";
            public String maxCaptureLevelInfo = "{player} can capture Pokémon up to level {cap}.";
            public String tradeCancelled = "Trade cancelled: you cannot receive a Pokémon above your level cap ({cap}).";
            public String swapCancelled = "You cannot move a Pokémon above your level cap ({cap}) to your party.";
        }
    }
}
