// Stand-in for Brigadier's ParseResults: the command found for the input and its arguments, or why none was.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record ParseResults<S>(S source, CommandContext<S> context, CommandSyntaxException error) {
}
