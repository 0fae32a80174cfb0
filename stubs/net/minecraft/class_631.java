// Stand-in for the client chunk manager (class_631, ClientChunkManager): the set of chunks the client holds.
package net.minecraft;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class class_631 extends class_2802 {
	private final Set<Long> loaded = ConcurrentHashMap.newKeySet();

	public void load(int chunkX, int chunkZ) {
		loaded.add((long) chunkX << 32 | chunkZ & 0xffffffffL);
	}

	@Override
	public boolean method_12123(int chunkX, int chunkZ) {
		return loaded.contains((long) chunkX << 32 | chunkZ & 0xffffffffL);
	}
}
