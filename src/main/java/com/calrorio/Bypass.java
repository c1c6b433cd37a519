package com.calrorio;

import com.calrorio.config.CapConfig;

import net.minecraft.class_3222;

public final class Bypass {
    private Bypass() {}

    /** Autorise le bypass si la config l’active ET (op niveau 2 OU mode créatif/spectateur). */
    public static boolean shouldBypass(class_3222 player) {
        if (!CapConfig.CFG.allowOpGamemodeBypass) return false;
        if (player == null) return false;

        if (player.method_5687(2)) return true;

        boolean isAllowedGamemode =
                player.method_7337() ||
                        player.method_7325();

        return isAllowedGamemode;
    }
}
