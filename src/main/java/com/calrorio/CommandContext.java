package com.calrorio;

import com.calrorio.config.CapConfig;

/** Indique si une commande est en cours d'exécution (bypass des caps par les commandes). */
public final class CommandContext {
    private static int depth;

    private CommandContext() {}

    public static void enter() {
        depth++;
    }

    public static void exit() {
        depth--;
    }

    public static boolean inCommand() {
        return depth > 0 && CapConfig.CFG.allowCommandBypass;
    }
}
