// Stand-in for Distant Horizons' pregen manager (PregenManager): generates a square of chunks on a DH- worker per the plan.
package com.seibel.distanthorizons.core.generation;

import com.seibel.distanthorizons.api.enums.worldGeneration.EDhApiGeneratorPlan;
import com.seibel.distanthorizons.common.wrappers.world.ServerLevelWrapper;
import com.seibel.distanthorizons.common.wrappers.worldGeneration.DhChunkGenerator;
import com.seibel.distanthorizons.common.wrappers.worldGeneration.DhInternalServerGenerator;
import com.seibel.distanthorizons.common.wrappers.worldGeneration.DhRoughSurfaceGenerator;
import com.seibel.distanthorizons.core.config.Config;
import com.seibel.distanthorizons.core.pos.blockPos.DhBlockPos2D;
import com.seibel.distanthorizons.core.util.threading.ThreadPoolUtil;
import java.util.concurrent.CompletableFuture;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PregenManager {
	private static final Logger LOG = LoggerFactory.getLogger("DistantHorizons");
	private volatile int done, total;

	public CompletableFuture<Void> startPregen(ServerLevelWrapper level, DhBlockPos2D pos, int chunkRadius) {
		return generate(level, pos.x, pos.z, chunkRadius, false);
	}

	public String getStatusString() {
		int d = done, t = total;
		return "Distant Horizons generation: " + d + " of " + t + " chunks (" + d * 100L / Math.max(1, t) + "%)";
	}

	/** The square of chunkRadius around the block in 4×4-chunk events or rough tiles (SURFACE_ONLY); until cancelled.
	 *  Background: DH's own generation, one-chunk events via the internal server, logged every 10 s. */
	public CompletableFuture<Void> generate(ServerLevelWrapper level, int blockX, int blockZ, int chunkRadius, boolean background) {
		CompletableFuture<Void> run = new CompletableFuture<>();
		boolean rough = Config.Common.WorldGenerator.generatorPlan.get() == EDhApiGeneratorPlan.SURFACE_ONLY;
		int n = 2 * chunkRadius + 1, x0 = (blockX >> 4) - chunkRadius, z0 = (blockZ >> 4) - chunkRadius;
		int step = rough || !background ? 4 : 1;
		done = 0;
		total = n * n;
		DhChunkGenerator chunks = new DhChunkGenerator(level);
		DhInternalServerGenerator server = new DhInternalServerGenerator(level);
		DhRoughSurfaceGenerator surface = rough ? new DhRoughSurfaceGenerator(level) : null;
		ThreadPoolUtil.WORLD_GEN.execute(() -> {
			try {
				long nextLog = 0;
				for (int i = 0; i < n; i += step) {
					for (int k = 0; k < n; k += step) {
						if (!ThreadPoolUtil.awaitRun(run::isDone)) return;
						long start = System.nanoTime();
						int w = Math.min(step, n - i), d = Math.min(step, n - k);
						DhChunkGenerator.Event event = new DhChunkGenerator.Event(x0 + i, z0 + k, w, d);
						if (rough) surface.generateSurface(level.dataSource, (x0 + i) << 4, (z0 + k) << 4, w << 4, d << 4);
						else if (background) server.generateChunksViaInternalServer(event);
						else chunks.generateChunks(event);
						done += w * d;
						ThreadPoolUtil.rest(start);
						if (background && System.currentTimeMillis() >= nextLog) {
							LOG.info(getStatusString());
							nextLog = System.currentTimeMillis() + 10_000;
						}
					}
				}
				if (background) LOG.info(getStatusString() + ", done");
				run.complete(null);
			} catch (Throwable t) {
				run.completeExceptionally(t);
			}
		});
		return run;
	}
}
