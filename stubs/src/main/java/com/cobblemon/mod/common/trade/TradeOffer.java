// Stand-in for Cobblemon's TradeOffer: the Pokémon a participant offers.
package com.cobblemon.mod.common.trade;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class TradeOffer {
    private Pokemon pokemon;

    public Pokemon getPokemon() { return pokemon; }

    public void updateOffer(Pokemon pokemon) { this.pokemon = pokemon; }
}
