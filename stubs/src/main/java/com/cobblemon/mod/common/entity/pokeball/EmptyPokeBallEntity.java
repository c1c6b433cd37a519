// Stand-in for Cobblemon's EmptyPokeBallEntity: a thrown ball and who threw it.
package com.cobblemon.mod.common.entity.pokeball;

import net.minecraft.class_1297;

public record EmptyPokeBallEntity(class_1297 method_24921) {
}
