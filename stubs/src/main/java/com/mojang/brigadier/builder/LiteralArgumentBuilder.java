// Stand-in for Brigadier's LiteralArgumentBuilder: a node matched by its own name.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String literal) {
        super(literal);
    }

    @Override
    public Object parse(String word) throws CommandSyntaxException {
        if (!word.equals(getName())) throw new CommandSyntaxException("Unknown or incomplete command: " + word);
        return null;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() { return this; }
}
