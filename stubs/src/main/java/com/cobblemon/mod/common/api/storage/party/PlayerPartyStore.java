// Stand-in for Cobblemon's PlayerPartyStore: a player's party of six.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.PokemonStore;

import java.util.UUID;

import net.minecraft.class_3222;

public class PlayerPartyStore extends PokemonStore {
    public PlayerPartyStore(class_3222 player) {
        super(player, 6);
    }

    public UUID getPlayerUUID() { return getOwner().method_5667(); }
}
