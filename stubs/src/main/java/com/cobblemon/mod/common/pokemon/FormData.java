// Stand-in for Cobblemon's FormData: a form's experience group.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.experience.ExperienceGroup;

public class FormData {
    /**
     * Every form gets the medium fast curve here; Cobblemon's depends on the species.
     */
    private final ExperienceGroup experienceGroup = new ExperienceGroup();

    public ExperienceGroup getExperienceGroup() { return experienceGroup; }
}
