package com.calrorio.mixin;

import com.cobblemon.mod.common.api.storage.pc.PCPosition;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.api.storage.pc.link.PCLinkManager;
import com.cobblemon.mod.common.net.messages.server.storage.SwapPCPartyPokemonPacket;
import com.cobblemon.mod.common.net.serverhandling.storage.SwapPCPartyPokemonHandler;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.calrorio.CommandContext;
import com.calrorio.LevelCapService;
import com.calrorio.config.CapConfig;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * En utilisant ce mixin, on cible les fonctions et paquets du PC vers la Team.
 * Si un Pokémon a un niveau supérieur au cap du joueur, on intercepte l'action et on annule.
 */
@Mixin(value = SwapPCPartyPokemonHandler.class, remap = false)
public abstract class SwapPCPartyPokemonHandlerMixin {

    @Inject(method = "handle(Lcom/cobblemon/mod/common/net/messages/server/storage/SwapPCPartyPokemonPacket;Lnet/minecraft/server/MinecraftServer;Lnet/minecraft/class_3222;)V",
            at = @At("HEAD"),
            cancellable = true)
    private void cobblelvlcap$blockSwap(SwapPCPartyPokemonPacket packet, MinecraftServer server, class_3222 player, CallbackInfo ci) {
        if (CommandContext.inCommand()) return;
        
        // Seulement si l'option denyPcToPartyAboveCap est activée
        if (!CapConfig.CFG.denyPcToPartyAboveCap) return;

        // On récupère le PC du joueur
        PCStore pc = PCLinkManager.INSTANCE.getPC(player);
        if (pc == null) return;

        // On récupère le Pokémon que le joueur essaie de retirer du PC
        PCPosition pcPos = packet.getPcPosition();
        Pokemon pokemonFromPC = pc.get(pcPos);

        if (pokemonFromPC == null) return;

        // Nous avons le Pokémon du PC. On vérifie le cap du joueur.
        int cap = LevelCapService.getCapFor(player);
        int level = pokemonFromPC.getLevel();

        // Si le Pokémon dépasse le cap du joueur
        if (level > cap) {
            String msg = CapConfig.CFG.messages.swapCancelled.replace("{cap}", String.valueOf(cap));
            player.method_7353(class_2561.method_43470(msg).method_27692(class_124.field_1061), true);
            
            // On ferme l'interface ouverte du joueur
            player.method_7346();

            // Annulation de l'action vers la Team !
            ci.cancel();
        }
    }
}
