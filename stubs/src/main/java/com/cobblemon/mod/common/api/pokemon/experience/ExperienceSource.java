// Stand-in for Cobblemon's ExperienceSource: where experience comes from.
package com.cobblemon.mod.common.api.pokemon.experience;

public interface ExperienceSource {
}
