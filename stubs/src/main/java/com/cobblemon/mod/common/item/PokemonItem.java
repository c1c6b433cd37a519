// Stand-in for Cobblemon's PokemonItem: an item showing a species.
package com.cobblemon.mod.common.item;

import com.cobblemon.mod.common.pokemon.Species;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_9334;

public final class PokemonItem {
    /**
     * Ignores aspects, which Cobblemon stores on the item.
     */
    public static class_1799 from(Species species, String[] aspects) {
        class_1799 stack = new class_1799(new class_1792("cobblemon:pokemon_model"));
        stack.method_57379(class_9334.field_49631, class_2561.method_43470(species.getName()));
        return stack;
    }
}
