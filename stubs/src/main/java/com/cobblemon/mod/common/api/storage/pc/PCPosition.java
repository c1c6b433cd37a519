// Stand-in for Cobblemon's PCPosition: a box and a slot.
package com.cobblemon.mod.common.api.storage.pc;

public record PCPosition(int getBox, int getSlot) {
}
