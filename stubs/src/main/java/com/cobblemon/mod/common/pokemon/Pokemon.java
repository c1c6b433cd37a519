// Stand-in for Cobblemon's Pokemon: species, experience and level along its form's curve, health,
// shininess, original trainer and the store that holds it (its owner's party or PC).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.pokemon.experience.ExperienceSource;
import com.cobblemon.mod.common.api.storage.PokemonStore;

import java.util.UUID;

import net.minecraft.class_3222;

public class Pokemon {
    /** The store that holds this Pokémon, kept by the stores. */
    public PokemonStore store;
    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    private final boolean shiny;
    private int experience;
    private int currentHealth;
    private OriginalTrainerType originalTrainerType = OriginalTrainerType.NONE;
    private UUID originalTrainer;

    public Pokemon(Species species, int level, boolean shiny) {
        this.species = species;
        this.shiny = shiny;
        this.experience = getForm().getExperienceGroup().getExperience(level);
        // Health is a formula of level here; Cobblemon takes it from the HP stat.
        this.currentHealth = 10 + 2 * level;
    }

    public UUID getUuid() { return uuid; }

    public Species getSpecies() { return species; }

    public FormData getForm() { return species.getStandardForm(); }

    public boolean getShiny() { return shiny; }

    public int getExperience() { return experience; }

    public int getLevel() { return getForm().getExperienceGroup().getLevel(experience); }

    public int getCurrentHealth() { return currentHealth; }

    public void setCurrentHealth(int currentHealth) { this.currentHealth = currentHealth; }

    public class_3222 getOwnerPlayer() { return store == null ? null : store.getOwner(); }

    public OriginalTrainerType getOriginalTrainerType() { return originalTrainerType; }

    public void setOriginalTrainer(UUID trainer) {
        originalTrainer = trainer;
        originalTrainerType = OriginalTrainerType.PLAYER;
    }

    /** Cobblemon refreshes the trainer's shown name here; the stand-in shows none. */
    public void refreshOriginalTrainer() {
    }

    /** Fires EXPERIENCE_GAINED_EVENT_PRE, then adds what it leaves and levels up along the curve. */
    public AddExperienceResult addExperience(ExperienceSource source, int xp) {
        int oldLevel = getLevel();
        var event = new CobblemonEvents.ExperienceGainedPreEvent(this, source, xp);
        if (xp <= 0 || CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.post(event)) return new AddExperienceResult(oldLevel, oldLevel, 0);
        experience += event.getExperience();
        return new AddExperienceResult(oldLevel, getLevel(), event.getExperience());
    }
}
