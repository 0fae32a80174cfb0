// Stand-in for Distant Horizons' chunk generator (DhChunkGenerator): generates an event's chunks, queues their columns to the LOD builder.
package com.seibel.distanthorizons.common.wrappers.worldGeneration;

import com.seibel.distanthorizons.api.enums.worldGeneration.EDhApiWorldGenerationStep;
import com.seibel.distanthorizons.api.objects.data.DhApiTerrainDataPoint;
import com.seibel.distanthorizons.common.wrappers.block.BiomeWrapper;
import com.seibel.distanthorizons.common.wrappers.block.BlockStateWrapper;
import com.seibel.distanthorizons.common.wrappers.world.ServerLevelWrapper;
import com.seibel.distanthorizons.core.util.threading.ThreadPoolUtil;
import java.util.ArrayList;
import net.minecraft.*;

public class DhChunkGenerator {
	final ServerLevelWrapper level;

	public DhChunkGenerator(ServerLevelWrapper level) { this.level = level; }

	/** Chunks [chunkX, chunkX + widthInChunks) × [chunkZ, chunkZ + depthInChunks). */
	public static final class Event {
		public final int chunkX, chunkZ, widthInChunks, depthInChunks;

		public Event(int chunkX, int chunkZ, int widthInChunks, int depthInChunks) {
			this.chunkX = chunkX; this.chunkZ = chunkZ; this.widthInChunks = widthInChunks; this.depthInChunks = depthInChunks;
		}
	}

	public void generateChunks(Event event) { generate(level, event); }

	static void generate(ServerLevelWrapper level, Event e) {
		for (int x = e.chunkX; x < e.chunkX + e.widthInChunks; x++) {
			for (int z = e.chunkZ; z < e.chunkZ + e.depthInChunks; z++) {
				class_2791 chunk = level.level.method_14178().method_12121(x, z);
				ThreadPoolUtil.LOD_BUILDER.execute(() -> buildLod(level, chunk));
			}
		}
	}

	/** The LOD builder: a column every 4 blocks from the chunk's heightmaps, top block and biome. */
	static void buildLod(ServerLevelWrapper level, class_2791 chunk) {
		class_1923 pos = chunk.method_12004();
		int min = level.getMinHeight();
		for (int i = 0; i < 16; i += 4) {
			for (int k = 0; k < 16; k += 4) {
				int top = chunk.method_12005(class_2902.class_2903.field_13194, i, k);
				int floor = chunk.method_12005(class_2902.class_2903.field_13195, i, k);
				int x = pos.method_8326() + i, z = pos.method_8328() + k;
				ArrayList<DhApiTerrainDataPoint> points = new ArrayList<>();
				DhRoughSurfaceGenerator.fill(points, top > floor ? top - min : Integer.MIN_VALUE, floor - min,
						BlockStateWrapper.fromBlockState(chunk.method_8320(new class_2338(x, Math.max(floor, min + 1) - 1, z)), level),
						BiomeWrapper.getBiomeWrapper(chunk.method_16359(x >> 2, top >> 2, z >> 2)), level.getMaxHeight() - min);
				level.dataSource.setApiDataPointColumn(x >> 2, z >> 2, EDhApiWorldGenerationStep.FEATURES, points);
			}
		}
	}
}
