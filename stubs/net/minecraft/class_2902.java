// Stand-in for Heightmap (class_2902): heightmap types and the blocks they count.
package net.minecraft;

import java.util.function.Predicate;

public final class class_2902 {
	public enum class_2903 {
		field_13194(s -> !s.method_26215()), // WORLD_SURFACE_WG
		field_13195(s -> !s.method_26215() && !s.method_51176()); // OCEAN_FLOOR_WG

		private final Predicate<class_2680> counts;
		class_2903(Predicate<class_2680> counts) { this.counts = counts; }
		public Predicate<class_2680> method_16402() { return counts; }
	}
}
