/*
 * Tests the cap on trades and on PC-to-party swaps. In a trade the receiving player's cap decides.
 * An accept that would complete the trade cancels it instead, unless the trade cap is off or the
 * receiver has op level. Swaps are sent through Cobblemon's swap packet handler, so the cap check
 * runs where a client request would arrive.
 */
package com.calrorio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.calrorio.config.CapConfig;
import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.net.messages.server.storage.SwapPCPartyPokemonPacket;
import com.cobblemon.mod.common.net.serverhandling.storage.SwapPCPartyPokemonHandler;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.trade.ActiveTrade;
import com.cobblemon.mod.common.trade.TradeParticipant;

import org.junit.jupiter.api.Test;

class TradeSwapTest extends ModTest {

    @Test
    void trade() {
        var alex = join(0);
        var sam = join(0);
        tag(alex, "gym1", 30);
        Pokemon alexs = inParty(alex, 10);
        Pokemon sams = inParty(sam, 50);
        var trade = new ActiveTrade(new TradeParticipant(alex), new TradeParticipant(sam));
        trade.getPlayer1Offer().updateOffer(alexs);
        trade.getPlayer2Offer().updateOffer(sams);

        // Both sides accept, but alex would receive a level 50 Pokémon over the cap of 30, so the
        // trade is cancelled. A direct performTrade afterwards moves nothing.
        trade.updateAcceptance(trade.getPlayer2(), true);
        trade.updateAcceptance(trade.getPlayer1(), true);
        assertEquals("Trade cancelled: you cannot receive a Pokémon above your level cap (30).", last(alex));
        trade.performTrade(trade.getPlayer2());
        assertSame(alex, alexs.getOwnerPlayer());
        assertSame(sam, sams.getOwnerPlayer());

        CapConfig.CFG.enableTradeCap = false;
        // With enableTradeCap off, alex accepting again completes the trade, since sam's earlier
        // acceptance still stands.
        trade.updateAcceptance(trade.getPlayer1(), true);
        assertSame(alex, sams.getOwnerPlayer());

        CapConfig.CFG.enableTradeCap = true;
        Pokemon higher = inParty(sam, 60);
        var next = new ActiveTrade(new TradeParticipant(alex), new TradeParticipant(sam));
        next.getPlayer1Offer().updateOffer(sams);
        next.getPlayer2Offer().updateOffer(higher);
        // Alex is given op level 2. Sam accepts and then withdraws, so alex's acceptance alone
        // does not complete the trade. When sam accepts again, the level 60 Pokémon passes to alex
        // despite the cap.
        alex.permissionLevel = 2;
        next.updateAcceptance(next.getPlayer2(), true);
        next.updateAcceptance(next.getPlayer2(), false);
        next.updateAcceptance(next.getPlayer1(), true);
        assertSame(sam, higher.getOwnerPlayer());
        next.updateAcceptance(next.getPlayer2(), true);
        assertSame(alex, higher.getOwnerPlayer());
    }

    @Test
    void pcToPartySwap() {
        var alex = join(0);
        tag(alex, "gym1", 30);
        var pc = Cobblemon.INSTANCE.getStorage().getPC(alex);
        Pokemon high = pokemon("pikachu", 40);
        Pokemon low = pokemon("pikachu", 20);
        pc.add(high);
        pc.add(low);
        // A non-null screen lets the test see it cleared when a swap is refused.
        alex.screen = "PC";

        // Moving the level 40 Pokémon into party slot 0 is refused. It stays in the PC, the screen
        // is cleared, and an action bar notice is the first message.
        SwapPCPartyPokemonHandler.INSTANCE.handle(new SwapPCPartyPokemonPacket(new PCPosition(0, 0), 0), SERVER, alex);
        assertSame(pc, high.store);
        assertNull(alex.screen);
        assertEquals("[action bar] You cannot move a Pokémon above your level cap (30) to your party.", alex.received.get(0));

        // The level 20 Pokémon is under the cap and moves into the party. With
        // denyPcToPartyAboveCap off, the level 40 one moves as well.
        SwapPCPartyPokemonHandler.INSTANCE.handle(new SwapPCPartyPokemonPacket(new PCPosition(0, 1), 0), SERVER, alex);
        assertSame(low, Cobblemon.INSTANCE.getStorage().getParty(alex).get(0));

        CapConfig.CFG.denyPcToPartyAboveCap = false;
        SwapPCPartyPokemonHandler.INSTANCE.handle(new SwapPCPartyPokemonPacket(new PCPosition(0, 0), 1), SERVER, alex);
        assertSame(high, Cobblemon.INSTANCE.getStorage().getParty(alex).get(1));
    }
}
