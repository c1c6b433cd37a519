// Stand-in for Cobblemon's ActiveTrade: two participants and their offers; when both have accepted,
// the two Pokémon change places between the players' parties.
package com.cobblemon.mod.common.trade;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class ActiveTrade {
    private final TradeParticipant player1;
    private final TradeParticipant player2;
    private final TradeOffer player1Offer = new TradeOffer();
    private final TradeOffer player2Offer = new TradeOffer();
    private final Set<UUID> accepted = new HashSet<>();

    public ActiveTrade(TradeParticipant player1, TradeParticipant player2) {
        this.player1 = player1;
        this.player2 = player2;
    }

    public TradeParticipant getPlayer1() { return player1; }

    public TradeParticipant getPlayer2() { return player2; }

    public TradeOffer getPlayer1Offer() { return player1Offer; }

    public TradeOffer getPlayer2Offer() { return player2Offer; }

    public TradeOffer getOpposingOffer(TradeParticipant participant) {
        return participant.getUuid().equals(player1.getUuid()) ? player2Offer : player1Offer;
    }

    public void updateAcceptance(TradeParticipant participant, boolean acceptance) {
        if (acceptance) accepted.add(participant.getUuid());
        else accepted.remove(participant.getUuid());
        if (accepted.size() == 2) performTrade(participant);
    }

    public void performTrade(TradeParticipant participant) {
        Pokemon pokemon1 = player1Offer.getPokemon();
        Pokemon pokemon2 = player2Offer.getPokemon();
        PlayerPartyStore party1 = Cobblemon.INSTANCE.getStorage().getParty(player1.player());
        PlayerPartyStore party2 = Cobblemon.INSTANCE.getStorage().getParty(player2.player());
        int slot1 = party1.indexOf(pokemon1);
        int slot2 = party2.indexOf(pokemon2);
        party1.set(slot1, null);
        party2.set(slot2, null);
        party1.set(slot1, pokemon2);
        party2.set(slot2, pokemon1);
        accepted.clear();
    }
}
