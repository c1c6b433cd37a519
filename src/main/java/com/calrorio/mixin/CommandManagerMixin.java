/*
 * Mixin on Minecraft's command manager that brackets one command-running method. Its head raises
 * CommandContext's depth and its return lowers it, so a command started from inside another keeps
 * the count above zero until the outermost one ends.
 */
package com.calrorio.mixin;

import com.calrorio.CommandContext;
import com.mojang.brigadier.ParseResults;

import net.minecraft.class_2168;
import net.minecraft.class_2170;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Marque le début et la fin de chaque commande exécutée par Minecraft (CommandContext).
 */
@Mixin(value = class_2170.class, remap = false)
public abstract class CommandManagerMixin {

    /**
     * HEAD runs before any of the method's own code, so the whole command, including anything it
     * triggers, sees the raised depth.
     */
    @Inject(method = "method_9249(Lcom/mojang/brigadier/ParseResults;Ljava/lang/String;)V", at = @At("HEAD"))
    private void cobblelvlcap$commandStart(ParseResults<class_2168> parseResults, String command, CallbackInfo ci) {
        CommandContext.enter();
    }

    @Inject(method = "method_9249(Lcom/mojang/brigadier/ParseResults;Ljava/lang/String;)V", at = @At("RETURN"))
    private void cobblelvlcap$commandEnd(ParseResults<class_2168> parseResults, String command, CallbackInfo ci) {
        CommandContext.exit();
    }
}
