// Stand-in for Distant Horizons' biome wrapper (BiomeWrapper): one interned wrapper per biome, so identity equality is stable.
package com.seibel.distanthorizons.common.wrappers.block;

import com.seibel.distanthorizons.core.wrapperInterfaces.world.IBiomeWrapper;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_1959;
import net.minecraft.class_6880;

public final class BiomeWrapper implements IBiomeWrapper {
	private static final Map<class_1959, BiomeWrapper> ALL = new ConcurrentHashMap<>();
	public final class_6880<class_1959> biome;

	private BiomeWrapper(class_6880<class_1959> biome) { this.biome = biome; }

	public static BiomeWrapper getBiomeWrapper(class_6880<class_1959> biome) {
		return ALL.computeIfAbsent(biome.comp_349(), b -> new BiomeWrapper(biome));
	}
}
