// Stand-in for MultiNoiseBiomeSource (class_4766): the biome whose climate point lies nearest the sampled one.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.List;
import java.util.stream.Stream;

public class class_4766 implements class_6780 {
	private record Entry(long[] point, class_6880<class_1959> biome) {
	}

	/** Parameters are plain numbers; a missing one is 0. */
	private static final Codec<long[]> POINT = j -> Stream.of("temperature", "humidity", "continentalness", "erosion", "depth", "weirdness")
			.mapToLong(k -> (long) (Codec.DOUBLE.optionalFieldOf(k, 0d).codec().decode(j) * 10000)).toArray();
	private static final Codec<Entry> ENTRY = j -> new Entry(POINT.fieldOf("parameters").codec().decode(j),
			class_7655.ref(class_7924.field_41236).fieldOf("biome").codec().decode(j));
	public static final Codec<class_4766> CODEC = j -> new class_4766(ENTRY.listOf().fieldOf("biomes").codec().decode(j));
	private final List<Entry> entries;

	private class_4766(List<Entry> entries) { this.entries = entries; }

	public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 sampler) {
		return this.method_38167(sampler.method_40444(x, y, z));
	}

	public class_6880<class_1959> method_38167(class_6544.class_6553 p) {
		long[] t = {p.comp_112(), p.comp_113(), p.comp_114(), p.comp_115(), p.comp_116(), p.comp_117()};
		Entry best = null;
		long bestDistance = Long.MAX_VALUE;
		for (Entry e : entries) {
			long d = 0;
			// Each parameter is a single point compared by squared distance, while the game
			// matches against a range per parameter and adds an offset term.
			for (int k = 0; k < 6; k++) d += (e.point[k] - t[k]) * (e.point[k] - t[k]);
			if (d < bestDistance) {
				bestDistance = d;
				best = e;
			}
		}
		return best.biome;
	}
}
