// Stand-in for ChunkSectionPos (class_4076): block to chunk coordinates.
package net.minecraft;

public final class class_4076 {
	public static int method_32204(double coord) {
		return (int) Math.floor(coord) >> 4;
	}
}
