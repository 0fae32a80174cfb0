// Stand-in for ChunkManager (class_2802, ChunkSource): tells whether a chunk is loaded.
package net.minecraft;

public abstract class class_2802 {
	public abstract boolean method_12123(int chunkX, int chunkZ);
}
