package com.calrorio;

import com.calrorio.config.CapConfig;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;

/** The stand-in server with the mod loaded through its fabric.mod.json, once per test JVM; a default config before each test. */
abstract class ModTest {
    static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("cobblelvlcap.json");
    static final MinecraftServer SERVER;
    static final String CONFIG_AT_START;
    private static int players;

    static {
        try {
            // Deleting first makes start write a fresh default file, kept for StartTest.
            Files.deleteIfExists(CONFIG);
            SERVER = MinecraftServer.start();
            CONFIG_AT_START = Files.readString(CONFIG);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @BeforeEach
    void defaultConfig() throws IOException {
        // With no file, reload brings back the defaults, so config changes never leak between
        // tests.
        Files.deleteIfExists(CONFIG);
        console("/cobblelvlcap reload");
    }

    /** A new player with that permission level (2 is an op). */
    static class_3222 join(int permissionLevel) {
        // The counter gives every player a new name for the whole JVM.
        return SERVER.join("Player" + ++players, permissionLevel);
    }

    static void run(class_3222 player, String command) {
        SERVER.method_3734().method_44252(SERVER.sourceOf(player), command);
        SERVER.tick();
    }

    static void console(String command) {
        SERVER.method_3734().method_44252(SERVER.method_3739(), command);
        SERVER.tick();
    }

    static String last(class_3222 player) {
        return player.received.get(player.received.size() - 1);
    }

    static Pokemon pokemon(String species, int level) {
        return new Pokemon(PokemonSpecies.getByName(species), level, false);
    }

    /** A Pokémon of that level placed in the player's party as Cobblemon's own storage does (no cap on it). */
    static Pokemon inParty(class_3222 player, int level) {
        Pokemon pokemon = pokemon("bulbasaur", level);
        var party = Cobblemon.INSTANCE.getStorage().getParty(player);
        // Takes the first empty party slot, bypassing the mod's add checks.
        party.set(party.indexOf(null), pokemon);
        return pokemon;
    }

    static void tag(class_3222 player, String tag, int cap) {
        CapConfig.CFG.byTag.put(tag, cap);
        player.method_5752().add(tag);
    }
}
