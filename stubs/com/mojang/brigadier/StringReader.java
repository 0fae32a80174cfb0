// Stand-in for Brigadier's StringReader: a cursor over the input.
package com.mojang.brigadier;

public class StringReader {
	public final String string;
	public int cursor;

	public StringReader(String string) { this.string = string; }
	public boolean canRead(int length) { return cursor + length <= string.length(); }
}
