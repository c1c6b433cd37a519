// Stand-in for Cobblemon's PokemonBattle: its sides.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import java.util.List;

public record PokemonBattle(List<BattleActor> getActors) {
}
