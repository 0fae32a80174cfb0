// Stand-in for Distant Horizons' rough surface generator (DhRoughSurfaceGenerator): LOD columns from the density alone.
package com.seibel.distanthorizons.common.wrappers.worldGeneration;

import com.seibel.distanthorizons.api.enums.worldGeneration.EDhApiWorldGenerationStep;
import com.seibel.distanthorizons.api.objects.data.DhApiTerrainDataPoint;
import com.seibel.distanthorizons.api.objects.data.IDhApiFullDataSource;
import com.seibel.distanthorizons.common.wrappers.block.BiomeWrapper;
import com.seibel.distanthorizons.common.wrappers.block.BlockStateWrapper;
import com.seibel.distanthorizons.common.wrappers.world.ServerLevelWrapper;
import com.seibel.distanthorizons.core.wrapperInterfaces.block.IBlockStateWrapper;
import com.seibel.distanthorizons.core.wrapperInterfaces.world.IBiomeWrapper;
import com.seibel.distanthorizons.core.wrapperInterfaces.world.ILevelWrapper;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.*;

public class DhRoughSurfaceGenerator {
	private static final int SEA_LEVEL = 63;
	private final ServerLevelWrapper serverLevelWrapper;
	private final GenParams genParams = new GenParams();

	private static class GenParams {
		public class_2794 chunkGenerator;
		public class_6910 density;
		public class_7138 randomState;
	}

	public DhRoughSurfaceGenerator(ServerLevelWrapper level) {
		serverLevelWrapper = level;
		class_3215 chunks = level.level.method_14178();
		genParams.chunkGenerator = chunks.method_12129();
		genParams.randomState = chunks.method_41248();
		genParams.density = genParams.randomState.method_42370().comp_487();
	}

	/** The first empty y above solid ground, marching down from the top one block at a time. */
	static int findSurfaceHeightMarching(GenParams params, ILevelWrapper level, int blockX, int blockZ) {
		for (int y = level.getMaxHeight() - 1; y >= level.getMinHeight(); y--) {
			if (params.density.method_40464(new class_6910.class_6914(blockX, y, blockZ)) > 0) return y + 1;
		}
		return level.getMinHeight();
	}

	/** A rough tile of sizeX × sizeZ blocks from (blockX, blockZ), a column every 4 blocks. */
	public void generateSurface(IDhApiFullDataSource dataSource, int blockX, int blockZ, int sizeX, int sizeZ) {
		int min = serverLevelWrapper.getMinHeight(), max = serverLevelWrapper.getMaxHeight() - min;
		for (int x = blockX; x < blockX + sizeX; x += 4) {
			for (int z = blockZ; z < blockZ + sizeZ; z += 4) {
				int y = findSurfaceHeightMarching(genParams, serverLevelWrapper, x, z);
				class_6880<class_1959> biome = ((class_3754) genParams.chunkGenerator).method_12098()
						.method_38109(x >> 2, y >> 2, z >> 2, genParams.randomState.method_42371());
				class_2248 top = y < SEA_LEVEL ? class_2246.field_10102 : class_2246.field_10219;
				populateApiDataPoints(dataSource, new ArrayList<>(), y < SEA_LEVEL ? SEA_LEVEL - min : Integer.MIN_VALUE, y - min, false,
						wrap(top), BiomeWrapper.getBiomeWrapper(biome), max, x >> 2, z >> 2);
			}
		}
	}

	/** Heights relative to the level bottom; waterHeight Integer.MIN_VALUE: no water. */
	void populateApiDataPoints(IDhApiFullDataSource dataSource, ArrayList<DhApiTerrainDataPoint> points, int waterHeight, int surfaceHeight,
			boolean coldBiome, IBlockStateWrapper surfaceBlock, IBiomeWrapper biome, int relativeMaxHeight, int x, int z) {
		fill(points, waterHeight, surfaceHeight, surfaceBlock, biome, relativeMaxHeight);
		dataSource.setApiDataPointColumn(x, z, EDhApiWorldGenerationStep.SURFACE, points);
	}

	/** Bottom-up: stone, the surface block, water up to waterHeight if above the surface, then air to the top. */
	static void fill(List<DhApiTerrainDataPoint> points, int waterHeight, int surfaceHeight, IBlockStateWrapper surfaceBlock,
			 IBiomeWrapper biome, int relativeMaxHeight) {
		if (surfaceHeight > 1) points.add(point(0, surfaceHeight - 1, wrap(class_2246.field_10340), biome));
		if (surfaceHeight > 0) points.add(point(surfaceHeight - 1, surfaceHeight, surfaceBlock, biome));
		int air = Math.max(surfaceHeight, waterHeight);
		if (air > surfaceHeight) points.add(point(surfaceHeight, air, wrap(class_2246.field_10382), biome));
		points.add(point(air, relativeMaxHeight, wrap(class_2246.field_10124), biome));
	}

	private static DhApiTerrainDataPoint point(int bottom, int top, IBlockStateWrapper block, IBiomeWrapper biome) {
		return DhApiTerrainDataPoint.create((byte) 2, 0, 15, bottom, top, block, biome);
	}

	private static IBlockStateWrapper wrap(class_2248 block) { return BlockStateWrapper.fromBlockState(block.method_9564(), null); }
}
