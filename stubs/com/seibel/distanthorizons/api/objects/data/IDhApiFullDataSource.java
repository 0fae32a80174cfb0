// Stand-in for Distant Horizons' LOD data source (IDhApiFullDataSource): takes the data points of one column.
package com.seibel.distanthorizons.api.objects.data;

import com.seibel.distanthorizons.api.enums.worldGeneration.EDhApiWorldGenerationStep;
import java.util.List;

public interface IDhApiFullDataSource {
	/** Stores the column at (x, z) (4-block cells), returns the one it replaced. */
	List<DhApiTerrainDataPoint> setApiDataPointColumn(int x, int z, EDhApiWorldGenerationStep step, List<DhApiTerrainDataPoint> points);
}
