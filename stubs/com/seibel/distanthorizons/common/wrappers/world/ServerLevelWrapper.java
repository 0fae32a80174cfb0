// Stand-in for Distant Horizons' server level wrapper (ServerLevelWrapper): one per world, holding its in-memory LOD columns.
package com.seibel.distanthorizons.common.wrappers.world;

import com.seibel.distanthorizons.api.objects.data.DhApiTerrainDataPoint;
import com.seibel.distanthorizons.api.objects.data.IDhApiFullDataSource;
import com.seibel.distanthorizons.core.wrapperInterfaces.world.ILevelWrapper;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_3218;

public final class ServerLevelWrapper implements ILevelWrapper {
	private static final Map<class_3218, ServerLevelWrapper> ALL = new ConcurrentHashMap<>();
	public final class_3218 level;
	/** LOD columns of 4-block cells, key (long) cellX << 32 | (cellZ & 0xFFFFFFFFL). */
	public final Map<Long, List<DhApiTerrainDataPoint>> columns = new ConcurrentHashMap<>();
	public final IDhApiFullDataSource dataSource = (x, z, step, points) -> columns.put((long) x << 32 | (z & 0xFFFFFFFFL), points);

	private ServerLevelWrapper(class_3218 level) { this.level = level; }

	public static ServerLevelWrapper getWrapper(class_3218 level) { return ALL.computeIfAbsent(level, ServerLevelWrapper::new); }

	public int getMinHeight() { return level.method_31607(); }

	public int getMaxHeight() { return level.method_31607() + level.method_31605(); }
}
