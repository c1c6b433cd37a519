// Stand-in for Cobblemon's ExperienceGroup: the "medium fast" curve, level³ experience.
package com.cobblemon.mod.common.api.pokemon.experience;

public class ExperienceGroup {
    public int getExperience(int level) {
        return level <= 1 ? 0 : level * level * level;
    }

    public int getLevel(int experience) {
        int level = 1;
        while (level < 100 && getExperience(level + 1) <= experience) level++;
        return level;
    }
}
