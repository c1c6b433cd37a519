/*
 * Exercises the cap rules the way a player meets them: how a cap is worked out, which Pokémon are
 * excluded, and the battle, capture, party, PC and experience hooks. Each hook is driven by
 * posting Cobblemon events or by calling storage directly. Most tests tag a fresh player with gym1
 * at 30, so 30 is the cap the messages report. A post returns true when a handler cancelled the
 * event, and most assertions read that result.
 */
package com.calrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calrorio.config.CapConfig;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.pokemon.experience.ExperienceSource;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokeball.EmptyPokeBallEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class PlayTest extends ModTest {
    /**
     * An anonymous ExperienceSource that is passed to every experience gain and pre-event in this
     * class.
     */
    private static final ExperienceSource BATTLE = new ExperienceSource() { };

    @Test
    void capRules() {
        var player = join(0);
        // With no tags the cap is the default 100. With gym1 at 30 and gym2 at 40 the cap is the
        // higher value, 40. gym3 at 50 does not count because the player lacks that tag.
        assertEquals(100, LevelCapService.getCapFor(player));
        tag(player, "gym1", 30);
        tag(player, "gym2", 40);
        CapConfig.CFG.byTag.put("gym3", 50);
        assertEquals(40, LevelCapService.getCapFor(player));
        // A default of 0 becomes 1 for an untagged player.
        CapConfig.CFG.defaultCap = 0;
        assertEquals(1, LevelCapService.getCapFor(join(0)));

        inParty(player, 12);
        // With usePartyHighestAsCaptureCap on, the capture cap becomes the party's highest level,
        // 12, which is below the tag cap of 40.
        CapConfig.CFG.usePartyHighestAsCaptureCap = true;
        assertEquals(12, LevelCapService.getCaptureCap(player));

        var op = join(2);
        var creative = join(0);
        creative.creative = true;
        var spectator = join(0);
        spectator.spectator = true;
        // Op level 2, creative mode and spectator mode each bypass the cap while
        // allowOpGamemodeBypass is on. Turning it off removes all three bypasses.
        assertTrue(Bypass.shouldBypass(op) && Bypass.shouldBypass(creative) && Bypass.shouldBypass(spectator));
        assertFalse(Bypass.shouldBypass(player));
        CapConfig.CFG.allowOpGamemodeBypass = false;
        assertFalse(Bypass.shouldBypass(op) || Bypass.shouldBypass(creative) || Bypass.shouldBypass(spectator));
    }

    @Test
    void exclusions() {
        var exclusions = CapConfig.CFG.captureExclusions;
        // The shiny is built from Pikachu's species with the shiny flag set. Mewtwo is the Pokémon
        // that excludeLegendaries catches.
        Pokemon shiny = new Pokemon(pokemon("pikachu", 5).getSpecies(), 5, true);
        Pokemon legendary = pokemon("mewtwo", 70);
        // Nothing is excluded by default. Each switch then excludes its own case, while a plain
        // Pikachu stays included.
        assertFalse(LevelCapService.isExcluded(shiny) || LevelCapService.isExcluded(legendary));
        exclusions.excludeShinies = true;
        exclusions.excludeLegendaries = true;
        exclusions.excludedSpecies.add("squirtle");
        assertTrue(LevelCapService.isExcluded(shiny) && LevelCapService.isExcluded(legendary));
        assertTrue(LevelCapService.isExcluded(pokemon("squirtle", 5)));
        assertFalse(LevelCapService.isExcluded(pokemon("pikachu", 5)));
    }

    @Test
    void battle() {
        var player = join(0);
        tag(player, "gym1", 30);
        Pokemon high = inParty(player, 35);
        Pokemon low = inParty(player, 10);
        // Full health is recorded so the test can check it is restored once the battle ends.
        int health = high.getCurrentHealth();

        // denyBattleAboveCap is on by default. The level 35 Pokémon is set to 0 health, but the
        // battle is not cancelled because the level 10 one can fight.
        assertFalse(startBattle(player, high, low));
        assertEquals(0, high.getCurrentHealth());
        assertEquals("1 Pokémon above your level cap (30) cannot fight in this battle.", last(player));
        // The posted battle holds the player with an empty team, yet victory and flee both restore
        // the saved health.
        PokemonBattle battle = new PokemonBattle(List.of(new PlayerBattleActor(player, List.of())));
        CobblemonEvents.BATTLE_VICTORY.post(new CobblemonEvents.BattleEvent(battle));
        assertEquals(health, high.getCurrentHealth());

        assertFalse(startBattle(player, high, low));
        CobblemonEvents.BATTLE_FLED.post(new CobblemonEvents.BattleFledEvent(battle, (PlayerBattleActor) battle.getActors().get(0)));
        assertEquals(health, high.getCurrentHealth());

        var rival = join(0);
        tag(rival, "gym1", 30);
        var rivalActor = new PlayerBattleActor(rival, List.of(new BattlePokemon(inParty(rival, 40))));
        var playerActor = new PlayerBattleActor(player, List.of(new BattlePokemon(high), new BattlePokemon(low)));
        // Here the rival's only Pokémon is over the rival's own cap of 30 and the battle is
        // cancelled. The player's level 35 Pokémon keeps its health.
        assertTrue(CobblemonEvents.BATTLE_STARTED_PRE.post(new CobblemonEvents.BattleEvent(new PokemonBattle(List.of(playerActor, rivalActor)))));
        assertEquals(health, high.getCurrentHealth());

        // A team made only of over-cap Pokémon cancels the battle with a message. With
        // denyBattleAboveCap off, the battle goes ahead and health is untouched.
        assertTrue(startBattle(player, high));
        assertEquals("Battle cancelled: all your Pokémon are above your level cap (30).", last(player));

        CapConfig.CFG.denyBattleAboveCap = false;
        assertFalse(startBattle(player, high));
        assertEquals(health, high.getCurrentHealth());
    }

    /** Posts BATTLE_STARTED_PRE for the player's Pokémon; true when it is cancelled. */
    private static boolean startBattle(class_3222 player, Pokemon... team) {
        // Wraps each Pokémon in a BattlePokemon for a battle whose only actor is this player.
        var actor = new PlayerBattleActor(player, List.of(team).stream().map(BattlePokemon::new).toList());
        return CobblemonEvents.BATTLE_STARTED_PRE.post(new CobblemonEvents.BattleEvent(new PokemonBattle(List.of(actor))));
    }

    @Test
    void capture() {
        var player = join(0);
        tag(player, "gym1", 30);
        // A ball hitting a level 35 Pikachu is cancelled with an action bar notice. Level 30
        // equals the cap and is allowed. An excluded species is allowed at any level.
        assertTrue(ballHits(player, pokemon("pikachu", 35)));
        assertEquals("[action bar] You cannot get a Pokémon above your level cap (30).", last(player));
        assertFalse(ballHits(player, pokemon("pikachu", 30)));
        CapConfig.CFG.captureExclusions.excludedSpecies.add("pikachu");
        assertFalse(ballHits(player, pokemon("pikachu", 35)));

        // With denyCaptureAboveCap off the ball is not stopped. The POKEMON_CAPTURED handler then
        // moves the over-cap catch from the party to the PC.
        CapConfig.CFG.denyCaptureAboveCap = false;
        assertFalse(ballHits(player, pokemon("bulbasaur", 35)));
        Pokemon caught = inParty(player, 35);
        CobblemonEvents.POKEMON_CAPTURED.post(new CobblemonEvents.PokemonCapturedEvent(caught, player));
        assertSame(Cobblemon.INSTANCE.getStorage().getPC(player), caught.store);
        assertEquals("This level 35 Pokémon is above your level cap (30): it was sent to your PC.", last(player));
    }

    /**
     * True when a handler cancelled the hit.
     */
    private static boolean ballHits(class_3222 player, Pokemon target) {
        var event = new CobblemonEvents.ThrownPokeballHitEvent(new EmptyPokeBallEntity(player), new PokemonEntity(target));
        return CobblemonEvents.THROWN_POKEBALL_HIT.post(event);
    }

    private static void fillPc(class_3222 player) {
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);
        // add returns false once the PC has no free slot, which ends the loop.
        while (pc.add(pokemon("pikachu", 5))) { }
    }

    @Test
    void partyAdd() {
        var player = join(0);
        tag(player, "gym1", 30);
        var party = Cobblemon.INSTANCE.getStorage().getParty(player);
        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);
        Pokemon high = pokemon("pikachu", 35);

        // While denyCaptureAboveCap is on, a party add above the cap is refused and the Pokémon
        // gets no store. A Pokémon exactly at the cap is accepted.
        assertFalse(party.add(high));
        assertNull(high.store);
        assertEquals("You cannot get a Pokémon above your level cap (30).", last(player));
        assertTrue(party.add(pokemon("pikachu", 30)));

        // With capture denial off, the add succeeds but the Pokémon lands in the PC. Once the PC
        // is full the Pokémon cannot be kept, so add returns false.
        CapConfig.CFG.denyCaptureAboveCap = false;
        assertTrue(party.add(high));
        assertSame(pc, high.store);
        assertEquals("This level 35 Pokémon is above your level cap (30): it was sent to your PC.", last(player));

        fillPc(player);
        assertFalse(party.add(pokemon("pikachu", 35)));
        assertEquals("Your PC is full: a Pokémon above your level cap (30) cannot be kept.", last(player));

        // A direct PC add under the default cap of 100 succeeds.
        assertTrue(Cobblemon.INSTANCE.getStorage().getPC(join(0)).add(pokemon("pikachu", 99)));
    }

    @Test
    void experience() {
        var player = join(0);
        tag(player, "gym1", 30);
        Pokemon pokemon = inParty(player, 25);

        // From level 25, a gain of 100,000 stops at level 30. That leaves exactly 30³ = 27,000
        // experience, and any later gain adds 0.
        assertEquals(30, pokemon.addExperience(BATTLE, 100_000).newLevel());
        assertEquals(30 * 30 * 30, pokemon.getExperience());
        assertEquals(0, pokemon.addExperience(BATTLE, 5_000).experienceAdded());

        // The pre-event is not cancelled, but its amount is cut to what reaches level 30: 27,000 −
        // 15,625 = 11,375. For a Pokémon already at the cap, even a gain of 10 is cancelled.
        var event = new CobblemonEvents.ExperienceGainedPreEvent(inParty(player, 25), BATTLE, 100_000);
        assertFalse(CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.post(event));
        assertEquals(30 * 30 * 30 - 25 * 25 * 25, event.getExperience());
        assertTrue(CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.post(new CobblemonEvents.ExperienceGainedPreEvent(pokemon, BATTLE, 10)));

        // Experience candy on a Pokémon at the cap is cancelled with a message. A level 29 Pokémon
        // may still use it.
        assertTrue(CobblemonEvents.EXPERIENCE_CANDY_USE_PRE.post(new CobblemonEvents.ExperienceCandyUsePreEvent(player, pokemon)));
        assertEquals("You cannot get a Pokémon above your level cap (30).", last(player));
        assertFalse(CobblemonEvents.EXPERIENCE_CANDY_USE_PRE.post(new CobblemonEvents.ExperienceCandyUsePreEvent(player, inParty(player, 29))));

        CapConfig.CFG.enableExperienceCap = false;
        // With enableExperienceCap off, exactly the experience needed for 31³ lifts the capped
        // Pokémon to level 31.
        assertEquals(31, pokemon.addExperience(BATTLE, 31 * 31 * 31 - pokemon.getExperience()).newLevel());
    }
}
