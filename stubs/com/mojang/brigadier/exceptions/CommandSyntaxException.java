// Stand-in for Brigadier's CommandSyntaxException, worded as Brigadier's.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message, StringReader r) {
		super(message + " at position " + r.cursor + ": " + (r.cursor > 10 ? "..." : "") + r.string.substring(Math.max(0, r.cursor - 10), r.cursor) + "<--[HERE]");
	}
}
