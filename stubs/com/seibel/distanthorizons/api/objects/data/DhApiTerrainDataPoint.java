// Stand-in for Distant Horizons' LOD data point (DhApiTerrainDataPoint): one block, biome and light over a y range of a column.
package com.seibel.distanthorizons.api.objects.data;

import com.seibel.distanthorizons.core.wrapperInterfaces.block.IBlockStateWrapper;
import com.seibel.distanthorizons.core.wrapperInterfaces.world.IBiomeWrapper;

public final class DhApiTerrainDataPoint {
	public final byte detailLevel;
	public final int blockLightLevel, skyLightLevel, bottomYBlockPos, topYBlockPos;
	public final IBlockStateWrapper blockStateWrapper;
	public final IBiomeWrapper biomeWrapper;

	private DhApiTerrainDataPoint(byte d, int bl, int sl, int bottom, int top, IBlockStateWrapper s, IBiomeWrapper b) {
		detailLevel = d; blockLightLevel = bl; skyLightLevel = sl; bottomYBlockPos = bottom; topYBlockPos = top;
		blockStateWrapper = s; biomeWrapper = b;
	}

	public static DhApiTerrainDataPoint create(byte detailLevel, int blockLight, int skyLight, int bottomY, int topY, IBlockStateWrapper state, IBiomeWrapper biome) {
		return new DhApiTerrainDataPoint(detailLevel, blockLight, skyLight, bottomY, topY, state, biome);
	}
}
