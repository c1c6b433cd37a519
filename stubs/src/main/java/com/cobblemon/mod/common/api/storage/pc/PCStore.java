// Stand-in for Cobblemon's PCStore: a player's PC, one box of thirty.
package com.cobblemon.mod.common.api.storage.pc;

import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_3222;

public class PCStore extends PokemonStore {
    public static final int BOX_SIZE = 30;

    public PCStore(class_3222 player) {
        // Only one box of slots; Cobblemon's PC has many.
        super(player, BOX_SIZE);
    }

    public Pokemon get(PCPosition position) {
        return get(slotOf(position));
    }

    public static int slotOf(PCPosition position) {
        return position.getBox() * BOX_SIZE + position.getSlot();
    }
}
