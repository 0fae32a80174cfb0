// Stand-in for Distant Horizons' internal-server generator (DhInternalServerGenerator): DH's background generation of an event's full chunks.
package com.seibel.distanthorizons.common.wrappers.worldGeneration;

import com.seibel.distanthorizons.common.wrappers.world.ServerLevelWrapper;

public class DhInternalServerGenerator {
	final ServerLevelWrapper level;

	public DhInternalServerGenerator(ServerLevelWrapper level) { this.level = level; }

	public void generateChunksViaInternalServer(DhChunkGenerator.Event event) { DhChunkGenerator.generate(level, event); }
}
