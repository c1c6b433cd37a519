// Stand-in for Cobblemon's SwapPCPartyPokemonHandler: does the swap the packet asks for.
package com.cobblemon.mod.common.net.serverhandling.storage;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.api.storage.pc.link.PCLinkManager;
import com.cobblemon.mod.common.net.messages.server.storage.SwapPCPartyPokemonPacket;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class SwapPCPartyPokemonHandler {
    public static final SwapPCPartyPokemonHandler INSTANCE = new SwapPCPartyPokemonHandler();

    public void handle(SwapPCPartyPokemonPacket packet, MinecraftServer server, class_3222 player) {
        // No link or slot checks here; Cobblemon's handler first checks that the player has a
        // linked PC.
        PCStore pc = PCLinkManager.INSTANCE.getPC(player);
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        int pcSlot = PCStore.slotOf(packet.getPcPosition());
        Pokemon fromPc = pc.set(pcSlot, null);
        Pokemon fromParty = party.set(packet.getPartySlot(), null);
        pc.set(pcSlot, fromParty);
        party.set(packet.getPartySlot(), fromPc);
    }
}
