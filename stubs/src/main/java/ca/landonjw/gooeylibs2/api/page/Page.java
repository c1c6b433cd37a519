// Stand-in for GooeyLibs' Page: a titled template.
package ca.landonjw.gooeylibs2.api.page;

import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import net.minecraft.class_2561;

public interface Page {
    ChestTemplate getTemplate();

    class_2561 getTitle();
}
