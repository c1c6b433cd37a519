package com.calrorio.mixin;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.pokemon.OriginalTrainerType;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.calrorio.Bypass;
import com.calrorio.CommandContext;
import com.calrorio.LevelCapService;
import com.calrorio.OwnerTracker;
import com.calrorio.config.CapConfig;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PokemonStore.class, remap = false)
public abstract class PlayerPartyStoreAddMixin {

    @Inject(method = "add(Lcom/cobblemon/mod/common/pokemon/Pokemon;)Z", at = @At("HEAD"), cancellable = true)
    private void cobblelvlcap$onAdd(Pokemon pokemon, CallbackInfoReturnable<Boolean> cir) {
        if (pokemon == null) return;
        if (!((Object) this instanceof PlayerPartyStore self)) return;
        if (CommandContext.inCommand()) return;

        CapConfig.CapModel cfg = CapConfig.CFG;

        // Retrieve UUID directly from the store
        UUID playerUUID = self.getPlayerUUID();
        class_3222 player = OwnerTracker.getPlayer(playerUUID);

        if (player == null) return;
        if (Bypass.shouldBypass(player)) return;

        int cap = LevelCapService.getCaptureCap(player);
        int level = pokemon.getLevel();
        
        // If level is allowed, do nothing
        if (level <= cap) return;

        // --- Violation Detected: Pokemon level > Capture Cap ---

        // Option 1: Deny Capture
        if (cfg.denyCaptureAboveCap) {
             String msg = cfg.messages.captureNotAllowed.replace("{cap}", String.valueOf(cap));
             player.method_43496(class_2561.method_43470(msg).method_27692(class_124.field_1061));
             cir.setReturnValue(false);
             return;
        }

        // Option 2: Redirect to PC
        // Ensure Original Trainer is set before saving to PC
        if (pokemon.getOriginalTrainerType() == OriginalTrainerType.NONE) {
            pokemon.setOriginalTrainer(playerUUID);
        }
        // Refresh the original trainer data
        pokemon.refreshOriginalTrainer();

        PCStore pc = Cobblemon.INSTANCE.getStorage().getPC(player);

        // Access PC and add
        if (pc != null && pc.add(pokemon)) {
            String msg = cfg.messages.redirectedToPc
                    .replace("{level}", String.valueOf(level))
                    .replace("{cap}", String.valueOf(cap));
            player.method_43496(class_2561.method_43470(msg).method_27692(class_124.field_1065));
            cir.setReturnValue(true); // Consider it "added" (to PC)
        } else {
            String msg = cfg.messages.pcFullUnavailable.replace("{cap}", String.valueOf(cap));
            player.method_43496(class_2561.method_43470(msg).method_27692(class_124.field_1061));
            cir.setReturnValue(false);
        }
    }
}
