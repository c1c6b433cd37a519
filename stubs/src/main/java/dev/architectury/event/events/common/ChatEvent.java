// Stand-in for Architectury's ChatEvent: RECEIVED, asked before a player's chat message is broadcast.
package dev.architectury.event.events.common;

import dev.architectury.event.EventResult;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class ChatEvent {
    public static final Event<Received> RECEIVED = new Event<>(listeners -> (player, component) -> {
        for (Received listener : listeners) {
            EventResult result = listener.received(player, component);
            if (result.interruptsFurtherEvaluation()) return result;
        }
        return EventResult.pass();
    });

    @FunctionalInterface
    public interface Received {
        EventResult received(class_3222 player, class_2561 component);
    }
}
