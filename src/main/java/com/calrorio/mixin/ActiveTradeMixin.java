/*
 * Stops a Cobblemon trade when the Pokémon a player would receive is above that player's level
 * cap. Two hooks run at the start of ActiveTrade methods. The acceptance hook checks only what the
 * accepting participant gets from the opposing offer. The hook before the trade is performed
 * checks both directions. Each check resolves the server player through OwnerTracker, skips
 * players for whom Bypass.shouldBypass is true, and compares the level with
 * LevelCapService.getCapFor. When the level is too high, it sends the configured tradeCancelled
 * message and cancels the original method.
 */
package com.calrorio.mixin;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.trade.ActiveTrade;
import com.cobblemon.mod.common.trade.TradeOffer;
import com.cobblemon.mod.common.trade.TradeParticipant;
import com.calrorio.Bypass;
import com.calrorio.LevelCapService;
import com.calrorio.OwnerTracker;
import com.calrorio.config.CapConfig;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Empêche un joueur d'accepter une offre de trade si le Pokémon
 * proposé par l'autre dépasse son propre cap.
 */
@Mixin(value = ActiveTrade.class, remap = false)
public abstract class ActiveTradeMixin {

    /**
     * Bloque l'acceptation AVANT que la logique vanilla ne soit exécutée.
     */
    @Inject(
            method = "updateAcceptance(Lcom/cobblemon/mod/common/trade/TradeParticipant;Z)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cobblelvlcap$blockAcceptanceIfOverCap(
            TradeParticipant tradeParticipant,
            boolean acceptance,
            CallbackInfo ci
    ) {
        // This runs before any lookup, so with the trade cap disabled both hooks return at once.
        if (!CapConfig.CFG.enableTradeCap) return;

        // On ne bloque que l'acceptation (si je refuse je veux pouvoir le faire)
        if (!acceptance) return;

        // The mixin is merged into ActiveTrade at runtime, so this is the trade instance; the cast
        // goes through Object because the mixin class itself is not a subtype.
        ActiveTrade self = (ActiveTrade) (Object) this;

        // On cherche l'offre du joueur OPPOSÉ (ce que je vais recevoir)
        TradeOffer opposingOffer = self.getOpposingOffer(tradeParticipant);
        // With no opposing offer there is nothing to receive, so acceptance goes ahead unchecked.
        if (opposingOffer == null) return;

        Pokemon offered = opposingOffer.getPokemon();
        if (offered == null) return;

        // Le "receveur" est le joueur qui accepte (tradeParticipant)
        class_3222 receiver = OwnerTracker.getPlayer(tradeParticipant.getUuid());
        // If the participant cannot be resolved to an online player, the check is skipped and
        // acceptance is allowed; only a debug line is logged.
        if (receiver == null) {
            System.out.println("[CobbleLvlCap-DEBUG] Trade: Receiver null for UUID " + tradeParticipant.getUuid());
            return;
        }

        // Bypass check
        if (Bypass.shouldBypass(receiver)) return;

        int cap = LevelCapService.getCapFor(receiver);
        System.out.println("[CobbleLvlCap-DEBUG] Trade check: Receiver=" + receiver.method_5477().getString() + " | Pokemon=" + offered.getSpecies().getName() + " Lvl=" + offered.getLevel() + " | Cap=" + cap);
        // The comparison is strict: with a cap of 30, a level 30 Pokémon passes and a level 31 one
        // is blocked.
        if (offered.getLevel() > cap) {
            // Every {cap} in the configured template is replaced with the receiver's cap, so a cap
            // of 25 shows as 25.
            String msg = CapConfig.CFG.messages.tradeCancelled.replace("{cap}", String.valueOf(cap));
            receiver.method_43496(class_2561.method_43470(msg).method_27692(class_124.field_1061));
            System.out.println("[CobbleLvlCap-DEBUG] Trade BLOCKED: Level " + offered.getLevel() + " > Cap " + cap);
            // Cancelling at the start means the body of updateAcceptance never runs, so this
            // acceptance is not recorded.
            ci.cancel();
        }
    }

    /**
     * Doublon de sécurité sur performTrade, au cas où updateAcceptance ne suffirait pas.
     */
    @Inject(
            method = "performTrade(Lcom/cobblemon/mod/common/trade/TradeParticipant;)V",
            at = @At("HEAD"),
            cancellable = true
    )
    private void cobblelvlcap$checkBeforePerform(CallbackInfo ci) {
        if (!CapConfig.CFG.enableTradeCap) return;

        ActiveTrade self = (ActiveTrade) (Object) this;

        // On vérifie les deux joueurs
        Pokemon p1 = self.getPlayer1Offer().getPokemon();
        Pokemon p2 = self.getPlayer2Offer().getPokemon();

        // Either player may resolve to null; each direction is checked only when both its Pokémon
        // and its receiving player are present.
        class_3222 player1 = OwnerTracker.getPlayer(self.getPlayer1().getUuid());
        class_3222 player2 = OwnerTracker.getPlayer(self.getPlayer2().getUuid());

        // Check P2 receives P1 pokemon
        if (p1 != null && player2 != null && !Bypass.shouldBypass(player2)) {
            // The cap used is the receiver's, not the cap of the player who offered the Pokémon.
            int cap2 = LevelCapService.getCapFor(player2);
            if (p1.getLevel() > cap2) {
                String msg = CapConfig.CFG.messages.tradeCancelled.replace("{cap}", String.valueOf(cap2));
                player2.method_43496(class_2561.method_43470(msg).method_27692(class_124.field_1061));
                System.out.println("[CobbleLvlCap-DEBUG] PerformTrade BLOCKED: P1 Pokemon Lvl " + p1.getLevel() + " > Player2 Cap " + cap2);
                ci.cancel();
                // Returning here means that when both Pokémon exceed their caps, only player2 gets
                // the message.
                return;
            }
        }

        // Check P1 receives P2 pokemon
        if (p2 != null && player1 != null && !Bypass.shouldBypass(player1)) {
            int cap1 = LevelCapService.getCapFor(player1);
            if (p2.getLevel() > cap1) {
                String msg = CapConfig.CFG.messages.tradeCancelled.replace("{cap}", String.valueOf(cap1));
                player1.method_43496(class_2561.method_43470(msg).method_27692(class_124.field_1061));
                System.out.println("[CobbleLvlCap-DEBUG] PerformTrade BLOCKED: P2 Pokemon Lvl " + p2.getLevel() + " > Player1 Cap " + cap1);
                // Cancelling at the start skips performTrade, so no Pokémon changes hands.
                ci.cancel();
            }
        }
    }
}
