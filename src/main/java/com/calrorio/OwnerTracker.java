/*
 * Keeps the last server handed to the tick hook so players can be found by UUID; until the first
 * tick stores it, every lookup gives null.
 */
package com.calrorio;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Garde le serveur en cours pour retrouver les joueurs en ligne par UUID. */
public final class OwnerTracker {
    private static volatile MinecraftServer server;

    private OwnerTracker() {}

    public static void onServerTick(MinecraftServer current) {
        server = current;
    }

    public static class_3222 getPlayer(UUID uuid) {
        // Read once into a local, so the null check and the lookup use the same value even if
        // another thread replaces it.
        MinecraftServer current = server;
        if (current == null || uuid == null) return null;
        return current.method_3760().method_14602(uuid);
    }

    public static class_3222 ownerOf(Pokemon pokemon) {
        class_3222 owner = pokemon.getOwnerPlayer();
        // The owner is looked up again by UUID through getPlayer, so null comes back when no
        // server is stored or it finds no such player.
        return owner == null ? null : getPlayer(owner.method_5667());
    }
}
