// Stand-in for Cobblemon's Species: name, labels and standard form.
package com.cobblemon.mod.common.pokemon;

import java.util.Set;

public class Species {
    private final String name;
    private final Set<String> labels;
    private final FormData standardForm = new FormData();

    public Species(String name, Set<String> labels) {
        this.name = name;
        this.labels = labels;
    }

    public String getName() { return name; }

    public Set<String> getLabels() { return labels; }

    public FormData getStandardForm() { return standardForm; }
}
