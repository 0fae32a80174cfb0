// Stand-in for Brigadier's IntegerArgumentType: a bounded int.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;

public record IntegerArgumentType(int minimum, int maximum) implements ArgumentType<Integer> {
	public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }
	/**
	 * A missing argument name fails here with a NullPointerException from unboxing null, whereas
	 * Brigadier throws IllegalArgumentException.
	 */
	public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }

	public Integer parse(StringReader r) throws CommandSyntaxException {
		String n = r.string.substring(r.cursor).split("[^0-9.-]", 2)[0];
		int v;
		try {
			v = Integer.parseInt(n);
		} catch (NumberFormatException e) {
			throw new CommandSyntaxException(n.isEmpty() ? "Expected integer" : "Invalid integer '" + n + "'", r);
		}
		if (v < minimum || v > maximum) throw new CommandSyntaxException("Integer must not be " + (v < minimum ? "less than " + minimum : "more than " + maximum) + ", found " + v, r);
		r.cursor += n.length();
		return v;
	}
}
