// Stand-in for Distant Horizons' config (Config): the two entries the mod overrides, each a default plus an API override.
package com.seibel.distanthorizons.core.config;

import com.seibel.distanthorizons.api.enums.worldGeneration.EDhApiGeneratorPlan;

public final class Config {
	public static final class Common {
		public static final class WorldGenerator {
			public static final Entry<EDhApiGeneratorPlan> generatorPlan = new Entry<>(EDhApiGeneratorPlan.CHUNKS_ONLY);
		}

		public static final class MultiThreading {
			/** Share of the time DH's workers work; they rest the remainder. */
			public static final Entry<Double> threadRunTimeRatio = new Entry<>(0.5);
		}
	}

	public static final class Entry<T> {
		private final T value;
		private volatile T apiValue;

		Entry(T value) { this.value = value; }

		public T get() {
			T v = apiValue;
			return v != null ? v : value;
		}

		/** Null clears the override. */
		public void setApiValue(T value, String owner) { apiValue = value; }
	}
}
