/*
 * Resolves per-player level caps from `CapConfig`. `getCapFor` takes the highest `byTag` cap the
 * player matches, either through LuckPerms nodes `cobblelvlcap.<tag>` or through the tags from
 * `method_5752`, otherwise `defaultCap`, and never returns below 1. `getCaptureCap` can replace
 * that with the highest party level, and `isExcluded` decides which Pokémon ignore capture caps.
 */
package com.calrorio;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.calrorio.config.CapConfig;

import java.util.Map;
import java.util.UUID;

import net.luckperms.api.LuckPermsProvider;
import net.luckperms.api.model.user.User;
import net.minecraft.class_3222;

public final class LevelCapService {

    public static int getCapFor(class_3222 player) {
        if (player == null) return Math.max(CapConfig.CFG.defaultCap, 1);

        Integer best = null;

        // With LuckPerms on, entity tags are not consulted. A missing user, `NoClassDefFoundError`
        // or `IllegalStateException` leaves `best` null, so `defaultCap` applies.
        if (CapConfig.CFG.useLuckPerms) {
            try {
                User user = LuckPermsProvider.get().getUserManager().getUser(player.method_5667());
                if (user != null) {

                    for (Map.Entry<String, Integer> entry : CapConfig.CFG.byTag.entrySet()) {
                        String permissionNode = "cobblelvlcap." + entry.getKey();
                        boolean hasPerm = user.getCachedData().getPermissionData().checkPermission(permissionNode).asBoolean();

                        if (hasPerm) {
                            if (best == null || entry.getValue() > best) best = entry.getValue();
                        }
                    }
                }
            } catch (NoClassDefFoundError | IllegalStateException ignored) {
            }
        } else {
            for (String tag : player.method_5752()) {
                Integer v = CapConfig.CFG.byTag.get(tag);
                if (v != null && (best == null || v > best)) best = v;
            }
        }

        int base = CapConfig.CFG.defaultCap;
        // For example, with `byTag` {a:30, b:50} and both matched, the result is 50. With none
        // matched it is `defaultCap`, and a `defaultCap` of 0 becomes 1.
        return Math.max((best != null ? best : base), 1);
    }

    public static int getCapForUuid(UUID uuid) {
        return getCapFor(OwnerTracker.getPlayer(uuid));
    }

    public static int getCaptureCap(class_3222 player) {
        if (player == null) return getCapFor(null);

        if (CapConfig.CFG.usePartyHighestAsCaptureCap) {
            PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
            int max = 0;
            for (var p : party) {
                if (p.getLevel() > max) max = p.getLevel();
            }

            // An empty party (max 0) falls back to the tag/permission cap instead of returning 0.
            return (max <= 0) ? getCapFor(player) : max;
        } else {
            return getCapFor(player);
        }
    }

    public static boolean isExcluded(Pokemon pokemon) {
        if (pokemon == null) return false;
        CapConfig.CapModel.Exclusions exclusions = CapConfig.CFG.captureExclusions;

        if (exclusions.excludeShinies && pokemon.getShiny()) return true;

        if (exclusions.excludeLegendaries && pokemon.getSpecies().getLabels().contains("legendary")) return true;

        // The species name is lowercased before lookup, so `excludedSpecies` entries match only if
        // stored in lowercase.
        String speciesName = pokemon.getSpecies().getName().toLowerCase();
        if (exclusions.excludedSpecies.contains(speciesName)) return true;

        return false;
    }

}
