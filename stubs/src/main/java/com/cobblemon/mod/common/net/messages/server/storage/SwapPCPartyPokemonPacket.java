// Stand-in for Cobblemon's SwapPCPartyPokemonPacket: swap the PC Pokémon at a position with a party slot.
package com.cobblemon.mod.common.net.messages.server.storage;

import com.cobblemon.mod.common.api.storage.pc.PCPosition;

public record SwapPCPartyPokemonPacket(PCPosition getPcPosition, int getPartySlot) {
}
