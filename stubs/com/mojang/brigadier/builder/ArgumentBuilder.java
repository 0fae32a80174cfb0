// Stand-in for Brigadier's ArgumentBuilder, also the tree node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import java.util.*;
import java.util.function.*;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	public final String name;
	public final ArgumentType<?> type; // null: a literal
	public final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
	public Command<S> command;
	public Predicate<S> requirement = s -> true;

	ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }

	// As Brigadier's addChild: a known name merges into the old node.
	public T then(ArgumentBuilder<S, ?> child) {
		ArgumentBuilder<S, ?> old = children.putIfAbsent(child.name, child);
		if (old != null) {
			if (child.command != null) old.command = child.command;
			child.children.values().forEach(old::then);
		}
		return (T) this;
	}

	public T requires(Predicate<S> requirement) { this.requirement = requirement; return (T) this; }
	public T executes(Command<S> command) { this.command = command; return (T) this; }
}
