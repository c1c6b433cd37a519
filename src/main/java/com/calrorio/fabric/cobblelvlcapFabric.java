/*
 * Fabric entry point that connects the shared mod logic to Fabric. It registers the placeholder
 * when that mod is loaded, runs common initialization, hooks command registration, and forwards
 * every end-of-tick server to the owner tracker.
 */
package com.calrorio.fabric;

import com.calrorio.CobbleLvlCapCommon;
import com.calrorio.OwnerTracker;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public final class cobblelvlcapFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // The hook class is loaded by name only when the placeholder mod is present, so its
        // imports aren't resolved when that mod is absent.
        if (FabricLoader.getInstance().isModLoaded("placeholder-api")) {
            try {
                Class.forName("com.calrorio.fabric.PlaceholderHook")
                        .getMethod("register")
                        .invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Init common stuff
        CobbleLvlCapCommon.init();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            CobbleLvlCapCommon.registerCommands(dispatcher);
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            OwnerTracker.onServerTick(server);
        });
    }
}
