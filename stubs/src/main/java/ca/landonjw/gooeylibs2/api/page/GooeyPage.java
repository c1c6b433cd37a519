// Stand-in for GooeyLibs' GooeyPage.
package ca.landonjw.gooeylibs2.api.page;

import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import net.minecraft.class_2561;

public record GooeyPage(ChestTemplate getTemplate, class_2561 getTitle) implements Page {
    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private ChestTemplate template;
        private class_2561 title;

        public Builder template(ChestTemplate template) {
            this.template = template;
            return this;
        }

        public Builder title(class_2561 title) {
            this.title = title;
            return this;
        }

        public GooeyPage build() { return new GooeyPage(template, title); }
    }
}
