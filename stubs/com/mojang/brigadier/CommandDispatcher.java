// Stand-in for Brigadier's CommandDispatcher: the command tree; runs input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import java.util.*;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

	// Each word picks the literal of that name, else the first argument; requires() hides a node.
	public int execute(String input, S source) throws CommandSyntaxException {
		var r = new StringReader(input);
		var args = new HashMap<String, Object>();
		ArgumentBuilder<S, ?> node = root;
		for (;;) {
			var next = node.children.get(input.substring(r.cursor).split(" ")[0]);
			// Only the first argument child is tried; Brigadier parses every argument child and
			// keeps the best parse.
			if (next == null) for (var c : node.children.values()) if (next == null && c.type != null) next = c;
			if (next == null || !next.requirement.test(source)) throw error(r.cursor == 0, r);
			if (next.type == null) r.cursor += next.name.length();
			else args.put(next.name, next.type.parse(r));
			if (r.canRead(1) && input.charAt(r.cursor) != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", r);
			node = next;
			if (!r.canRead(2)) break;
			r.cursor++;
		}
		if (r.canRead(1) || node.command == null) throw error(!r.canRead(1), r);
		return node.command.run(new CommandContext<>(source, args));
	}

	private static CommandSyntaxException error(boolean unknown, StringReader r) {
		return new CommandSyntaxException(unknown ? "Unknown or incomplete command, see below for error" : "Incorrect argument for command", r);
	}
}
