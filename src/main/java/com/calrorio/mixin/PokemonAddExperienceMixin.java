package com.calrorio.mixin;

import com.cobblemon.mod.common.api.pokemon.experience.ExperienceGroup;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.calrorio.Bypass;
import com.calrorio.CommandContext;
import com.calrorio.LevelCapService;
import com.calrorio.OwnerTracker;
import com.calrorio.config.CapConfig;

import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Caps experience gains using the pokemon's experience group.
 * Hooks directly into Pokemon.addExperience to intercept before any processing.
 */
@Mixin(value = Pokemon.class, remap = false)
public abstract class PokemonAddExperienceMixin {

    /**
     * Modifies the experience amount BEFORE it's added to the pokemon.
     * We clamp the amount so the pokemon
     * can never exceed the experience required for the cap level.
     */
    @ModifyVariable(
            method = "addExperience(Lcom/cobblemon/mod/common/api/pokemon/experience/ExperienceSource;I)Lcom/cobblemon/mod/common/pokemon/AddExperienceResult;",
            at = @At("HEAD"),
            argsOnly = true
    )
    private int cobblelvlcap$clampExp(int amount) {
        // Pass through negative or zero amounts
        if (amount <= 0) return amount;
        if (!CapConfig.CFG.enableExperienceCap) return amount;

        // AUTORISER les commandes admin à bypasser le cap
        if (CommandContext.inCommand()) {
            return amount;
        }

        Pokemon pk = (Pokemon) (Object) this;

        class_3222 owner = OwnerTracker.ownerOf(pk);
        if (owner == null) return amount;

        // Bypass users skip the cap entirely
        if (Bypass.shouldBypass(owner)) return amount;

        // Get the cap for this player
        int cap = LevelCapService.getCapFor(owner);
        int currentLevel = pk.getLevel();

        // Already at or above cap? No experience allowed.
        if (currentLevel >= cap) return 0;

        // Calculate the max experience for the cap level using the pokemon's experience group
        ExperienceGroup expGroup = pk.getForm().getExperienceGroup();
        int maxExperienceForCap = expGroup.getExperience(cap);
        int currentExperience = pk.getExperience();

        // How much more experience can they gain before hitting the cap?
        int allowedAmount = maxExperienceForCap - currentExperience;

        // If already at or above cap experience, return 0
        if (allowedAmount <= 0) return 0;

        // Return the amount, but never more than allowed
        if (amount > allowedAmount) {
            return allowedAmount;
        }

        return amount;
    }
}
