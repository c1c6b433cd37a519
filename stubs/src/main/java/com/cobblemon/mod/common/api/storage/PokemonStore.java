// Stand-in for Cobblemon's PokemonStore: a fixed number of slots belonging to a player.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import net.minecraft.class_3222;

public abstract class PokemonStore implements Iterable<Pokemon> {
    private final class_3222 owner;
    private final Pokemon[] slots;

    protected PokemonStore(class_3222 owner, int size) {
        this.owner = owner;
        this.slots = new Pokemon[size];
    }

    public class_3222 getOwner() { return owner; }

    /** Puts the Pokémon in the first free slot; false when the store is full. */
    public boolean add(Pokemon pokemon) {
        int free = Arrays.asList(slots).indexOf(null);
        if (free < 0) return false;
        set(free, pokemon);
        return true;
    }

    public boolean remove(Pokemon pokemon) {
        int index = indexOf(pokemon);
        if (index < 0) return false;
        set(index, null);
        return true;
    }

    public int indexOf(Pokemon pokemon) {
        return Arrays.asList(slots).indexOf(pokemon);
    }

    public Pokemon get(int index) { return slots[index]; }

    /** Puts the Pokémon (or nothing) in the slot and returns the one it held. */
    public Pokemon set(int index, Pokemon pokemon) {
        Pokemon old = slots[index];
        if (old != null) old.store = null;
        slots[index] = pokemon;
        if (pokemon != null) pokemon.store = this;
        return old;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        return Arrays.stream(slots).filter(Objects::nonNull).iterator();
    }
}
