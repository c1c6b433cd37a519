// Stand-in for Cobblemon's CobblemonEvents: the events CobbleLvlCap listens to, with their data.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.pokemon.experience.ExperienceSource;
import com.cobblemon.mod.common.api.reactive.EventObservable;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_3222;

public final class CobblemonEvents {
    public static final EventObservable<BattleEvent> BATTLE_STARTED_PRE = new EventObservable<>();
    public static final EventObservable<BattleEvent> BATTLE_VICTORY = new EventObservable<>();
    public static final EventObservable<BattleFledEvent> BATTLE_FLED = new EventObservable<>();
    public static final EventObservable<ThrownPokeballHitEvent> THROWN_POKEBALL_HIT = new EventObservable<>();
    public static final EventObservable<PokemonCapturedEvent> POKEMON_CAPTURED = new EventObservable<>();
    public static final EventObservable<ExperienceGainedPreEvent> EXPERIENCE_GAINED_EVENT_PRE = new EventObservable<>();
    public static final EventObservable<ExperienceCandyUsePreEvent> EXPERIENCE_CANDY_USE_PRE = new EventObservable<>();

    public static class BattleEvent extends Cancelable {
        private final PokemonBattle battle;

        public BattleEvent(PokemonBattle battle) { this.battle = battle; }

        public PokemonBattle getBattle() { return battle; }
    }

    public static class BattleFledEvent extends BattleEvent {
        private final PlayerBattleActor player;

        public BattleFledEvent(PokemonBattle battle, PlayerBattleActor player) {
            super(battle);
            this.player = player;
        }

        public PlayerBattleActor getPlayer() { return player; }
    }

    public static class ThrownPokeballHitEvent extends Cancelable {
        private final EmptyPokeBallEntity pokeBall;
        private final PokemonEntity pokemon;

        public ThrownPokeballHitEvent(EmptyPokeBallEntity pokeBall, PokemonEntity pokemon) {
            this.pokeBall = pokeBall;
            this.pokemon = pokemon;
        }

        public EmptyPokeBallEntity getPokeBall() { return pokeBall; }

        public PokemonEntity getPokemon() { return pokemon; }
    }

    public record PokemonCapturedEvent(Pokemon getPokemon, class_3222 getPlayer) {
    }

    public static class ExperienceGainedPreEvent extends Cancelable {
        private final Pokemon pokemon;
        private final ExperienceSource source;
        private int experience;

        public ExperienceGainedPreEvent(Pokemon pokemon, ExperienceSource source, int experience) {
            this.pokemon = pokemon;
            this.source = source;
            this.experience = experience;
        }

        public Pokemon getPokemon() { return pokemon; }

        public ExperienceSource getSource() { return source; }

        public int getExperience() { return experience; }

        public void setExperience(int experience) { this.experience = experience; }
    }

    public static class ExperienceCandyUsePreEvent extends Cancelable {
        private final class_3222 player;
        private final Pokemon pokemon;

        public ExperienceCandyUsePreEvent(class_3222 player, Pokemon pokemon) {
            this.player = player;
            this.pokemon = pokemon;
        }

        public class_3222 getPlayer() { return player; }

        public Pokemon getPokemon() { return pokemon; }
    }
}
