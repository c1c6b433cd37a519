// Stand-in for Cobblemon's PCLinkManager: the PC a player is using (here, always the player's own).
package com.cobblemon.mod.common.api.storage.pc.link;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.pc.PCStore;

import net.minecraft.class_3222;

public final class PCLinkManager {
    public static final PCLinkManager INSTANCE = new PCLinkManager();

    public PCStore getPC(class_3222 player) {
        return Cobblemon.INSTANCE.getStorage().getPC(player);
    }
}
