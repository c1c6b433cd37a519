// Stand-in for Cobblemon's species registry: a few species, as Cobblemon's data would give them.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.List;
import java.util.Set;

public final class PokemonSpecies {
    /**
     * Only these five species exist here; Cobblemon loads all of them from data.
     */
    private static final List<Species> SPECIES = List.of(
            new Species("Bulbasaur", Set.of()), new Species("Charmander", Set.of()), new Species("Squirtle", Set.of()),
            new Species("Pikachu", Set.of()), new Species("Mewtwo", Set.of("legendary")));

    public static Species getByName(String name) {
        return SPECIES.stream().filter(species -> species.getName().toLowerCase().equals(name)).findFirst().orElse(null);
    }
}
