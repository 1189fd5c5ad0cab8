// Stand-in for Brigadier: holds the command tree, parses a command line and runs it
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Registering a literal that is already there merges the new children into it. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    /** Parses the input (without a leading slash) and runs the command it reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parsed<S> parsed = descend(root, source, new StringReader(input), new LinkedHashMap<>());
        return parsed.command().run(new CommandContext<>(source, parsed.arguments()));
    }

    /**
     * Walks down from the node: literals are tried before arguments, and a child that matches but
     * leads nowhere lets the next one try; a child the source cannot use is passed over. The error
     * reported is the first one met.
     */
    private Parsed<S> descend(CommandNode<S> node, S source, StringReader reader, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            if (node.getCommand() == null) {
                throw error(node == root ? "Unknown command" : "Unknown or incomplete command", reader);
            }
            return new Parsed<>(node.getCommand(), arguments);
        }
        List<CommandNode<S>> children = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.canUse(source)) children.add(child);
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof LiteralCommandNode) && child.canUse(source)) children.add(child);
        }
        int start = reader.getCursor();
        CommandSyntaxException first = null;
        for (CommandNode<S> child : children) {
            reader.setCursor(start);
            Map<String, Object> next = new LinkedHashMap<>(arguments);
            try {
                if (!child.parse(reader, next)) continue;
                if (reader.canRead()) {
                    if (reader.peek() != ' ') {
                        throw error("Expected whitespace to end one argument, but found trailing data", reader);
                    }
                    reader.skip();
                }
                return descend(child, source, reader, next);
            } catch (CommandSyntaxException e) {
                if (first == null) first = e;
            }
        }
        reader.setCursor(start);
        throw first != null ? first
                : error(node == root ? "Unknown command" : "Incorrect argument for command", reader);
    }

    private record Parsed<S>(Command<S> command, Map<String, Object> arguments) {
    }

    private static CommandSyntaxException error(String text, StringReader reader) {
        return new CommandSyntaxException(new LiteralMessage(text), reader.getString(), reader.getCursor());
    }
}
