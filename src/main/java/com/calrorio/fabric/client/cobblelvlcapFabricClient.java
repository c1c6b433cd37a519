/*
 * Fabric client entry point; its initializer does nothing, so no client hooks are registered.
 */
package com.calrorio.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class cobblelvlcapFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // No client-side setup
    }
}
