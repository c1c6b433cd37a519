// Stand-in for Cobblemon's TradeParticipant: a player in a trade.
package com.cobblemon.mod.common.trade;

import java.util.UUID;

import net.minecraft.class_3222;

public record TradeParticipant(class_3222 player) {
    public UUID getUuid() { return player.method_5667(); }
}
