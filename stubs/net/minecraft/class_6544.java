// Stand-in for MultiNoiseUtil (class_6544, Climate): the climate sampler and quantized climate points.
package net.minecraft;

public final class class_6544 {
	public record class_6552(class_6910 temperature, class_6910 humidity, class_6910 continentalness, class_6910 erosion, class_6910 depth,
			class_6910 weirdness) {
		/** The point at quart coordinates, sampled at their block and quantized (x 10000). */
		public class_6553 method_40444(int x, int y, int z) {
			class_6910.class_6912 p = new class_6910.class_6914(x << 2, y << 2, z << 2);
			return new class_6553(q(temperature, p), q(humidity, p), q(continentalness, p), q(erosion, p), q(depth, p), q(weirdness, p));
		}

		private static long q(class_6910 f, class_6910.class_6912 p) { return (long) (f.method_40464(p) * 10000); }
	}

	public record class_6553(long comp_112, long comp_113, long comp_114, long comp_115, long comp_116, long comp_117) {
	}
}
