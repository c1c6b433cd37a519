// Stand-in for GooeyLibs' ButtonAction: who clicked and how.
package ca.landonjw.gooeylibs2.api.button;

import net.minecraft.class_3222;

public record ButtonAction(class_3222 getPlayer, ButtonClick getClickType) {
}
