// Stand-in for NoiseRouter (class_6953): the density functions the generator and the climate sampler read.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.stream.Stream;

/**
 * Vanilla's router has fifteen functions, including aquifer and ore-vein ones; this stub keeps
 * eight.
 */
public record class_6953(class_6910 comp_420, class_6910 comp_539, class_6910 comp_484, class_6910 comp_423, class_6910 comp_424,
		class_6910 comp_485, class_6910 comp_486, class_6910 comp_487) {
	public static final Codec<class_6953> CODEC = j -> of(Stream.of("temperature", "vegetation", "continents", "erosion", "depth", "ridges",
			"initial_density_without_jaggedness", "final_density").map(k -> class_6910.field_37059.fieldOf(k).codec().decode(j)));

	private static class_6953 of(Stream<class_6910> s) {
		class_6910[] f = s.toArray(class_6910[]::new);
		return new class_6953(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7]);
	}

	public class_6953 method_41544(class_6910.class_6915 visitor) {
		return of(Stream.of(comp_420, comp_539, comp_484, comp_423, comp_424, comp_485, comp_486, comp_487).map(f -> f.method_40469(visitor)));
	}
}
