// Stand-in for Brigadier's CommandDispatcher: a tree of literals and arguments, parsed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public ParseResults<S> parse(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        CommandSyntaxException error = null;
        // Splitting on spaces gives each argument one word, unlike Brigadier, whose StringReader
        // also allows quoted and greedy strings.
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            // The first child that parses wins, whereas Brigadier tries each relevant child and
            // keeps the best result.
            for (ArgumentBuilder<S, ?> child : node.getChildren()) {
                if (!child.getRequirement().test(source)) continue;
                try {
                    Object value = child.parse(word);
                    if (value != null) arguments.put(child.getName(), value);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) {
                return new ParseResults<>(source, null, error != null ? error
                        : new CommandSyntaxException("Unknown or incomplete command: " + input));
            }
            node = next;
        }
        if (node.getCommand() == null) {
            return new ParseResults<>(source, null, new CommandSyntaxException("Unknown or incomplete command: " + input));
        }
        return new ParseResults<>(source, new CommandContext<>(source, arguments, node.getCommand()), null);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error() != null) throw parse.error();
        return parse.context().getCommand().run(parse.context());
    }
}
