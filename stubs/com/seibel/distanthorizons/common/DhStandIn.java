// Stand-in for Distant Horizons' own background LOD generation (entry for the start): a bounded square around a point.
package com.seibel.distanthorizons.common;

import com.seibel.distanthorizons.common.wrappers.world.ServerLevelWrapper;
import com.seibel.distanthorizons.core.generation.PregenManager;
import java.util.concurrent.CompletableFuture;
import net.minecraft.class_3218;

public final class DhStandIn {
	private static final int CHUNK_RADIUS = 16;
	private static CompletableFuture<Void> run;

	private DhStandIn() {}

	public static synchronized CompletableFuture<Void> start(class_3218 level, int blockX, int blockZ) {
		stop();
		return run = new PregenManager().generate(ServerLevelWrapper.getWrapper(level), blockX, blockZ, CHUNK_RADIUS, true);
	}

	public static synchronized void stop() {
		if (run != null) run.cancel(true);
		run = null;
	}
}
