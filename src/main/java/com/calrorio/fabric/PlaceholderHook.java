/*
 * Registers a placeholder, identified by a class_2960 built from "lvlcap" and "cap", that renders
 * the requesting player's capture cap as text. Both the registration call and the player lookup go
 * through reflection.
 */
package com.calrorio.fabric;

import com.calrorio.LevelCapService;

import eu.pb4.placeholders.api.PlaceholderHandler;
import eu.pb4.placeholders.api.PlaceholderResult;
import eu.pb4.placeholders.api.Placeholders;
import eu.pb4.placeholders.api.TextParserUtils;

import java.lang.reflect.Method;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

public class PlaceholderHook {
    public static void register() {
        class_2960 id = class_2960.method_60655("lvlcap", "cap");

        try {
            // Use reflection to look up the register method
            Method registerMethod = Placeholders.class.getMethod("register", id.getClass(), PlaceholderHandler.class);

            registerMethod.invoke(null, id, (PlaceholderHandler) (ctx, arg) -> {
                try {
                    // Use reflection to safely access the player
                    Method getPlayerMethod = ctx.getClass().getMethod("player");
                    Object playerObj = getPlayerMethod.invoke(ctx);
                    // Without a player, the placeholder resolves to an invalid result instead of
                    // text.
                    if (playerObj == null) return PlaceholderResult.invalid("Player required");

                    class_3222 player = (class_3222) playerObj;

                    int cap = LevelCapService.getCaptureCap(player);
                    // Integer.MAX_VALUE is shown as "Inf"; any other cap, for example 50, renders
                    // as "50".
                    String capText = cap == Integer.MAX_VALUE ? "Inf" : String.valueOf(cap);

                    return PlaceholderResult.value(TextParserUtils.formatText(capText));

                } catch (Exception e) {
                    // A failure in lookup, invoke, cast or cap computation becomes an invalid
                    // result, so the exception stays inside this placeholder.
                    return PlaceholderResult.invalid("Error accessing player");
                }
            });
        } catch (Exception e) {
            // Registration failures are only printed, so startup continues without the
            // placeholder.
            e.printStackTrace();
        }
    }
}
