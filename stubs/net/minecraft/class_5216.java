// Stand-in for DoublePerlinNoiseSampler (class_5216, NormalNoise): two seeded stacks of Perlin octaves, values about [-1, 1].
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Random;

public final class class_5216 {
	private final double[] amplitudes;
	private final Perlin[] first, second;
	private final double frequency, persistence, norm;

	public class_5216(long seed, class_5487 params) {
		// This uses java.util.Random for seeding, so for the same seed and parameters the values
		// differ from the game's noise.
		Random r = new Random(seed);
		int n = params.amplitudes().size(), lo = n, hi = 0;
		amplitudes = new double[n];
		first = new Perlin[n];
		second = new Perlin[n];
		for (int i = 0; i < n; i++) {
			amplitudes[i] = params.amplitudes().get(i);
			first[i] = new Perlin(r);
			second[i] = new Perlin(r);
			if (amplitudes[i] != 0) {
				lo = Math.min(lo, i);
				hi = i;
			}
		}
		frequency = Math.pow(2, params.firstOctave());
		persistence = Math.pow(2, n - 1) / (Math.pow(2, n) - 1);
		norm = 1 / 6.0 / (0.1 * (1 + 1.0 / (hi - lo + 1)));
	}

	public double method_27406(double x, double y, double z) {
		double s = 0, f = frequency, p = persistence, g = 1.0181268882175227;
		for (int i = 0; i < amplitudes.length; i++, f *= 2, p /= 2) {
			// Coordinates are not wrapped before sampling, unlike the game's octave sampler, which
			// folds large inputs into a fixed range to keep precision.
			if (amplitudes[i] != 0) s += amplitudes[i] * p * (first[i].sample(x * f, y * f, z * f) + second[i].sample(x * f * g, y * f * g, z * f * g));
		}
		return s * norm;
	}

	/** One octave of improved Perlin noise with a shuffled table and a random origin. */
	private static final class Perlin {
		private final int[] p = new int[512];
		private final double ox, oy, oz;

		Perlin(Random r) {
			ox = r.nextDouble() * 256;
			oy = r.nextDouble() * 256;
			oz = r.nextDouble() * 256;
			for (int i = 0; i < 256; i++) p[i] = i;
			for (int i = 0; i < 256; i++) {
				int j = i + r.nextInt(256 - i), t = p[i];
				p[i] = p[j];
				p[j] = t;
				p[i + 256] = p[i];
			}
		}

		double sample(double x, double y, double z) {
			x += ox;
			y += oy;
			z += oz;
			int X = (int) Math.floor(x), Y = (int) Math.floor(y), Z = (int) Math.floor(z);
			x -= X;
			y -= Y;
			z -= Z;
			X &= 255;
			Y &= 255;
			Z &= 255;
			double u = fade(x), v = fade(y), w = fade(z);
			int a = p[X] + Y, aa = p[a] + Z, ab = p[a + 1] + Z, b = p[X + 1] + Y, ba = p[b] + Z, bb = p[b + 1] + Z;
			return lerp(w, lerp(v, lerp(u, grad(p[aa], x, y, z), grad(p[ba], x - 1, y, z)), lerp(u, grad(p[ab], x, y - 1, z), grad(p[bb], x - 1, y - 1, z))),
					lerp(v, lerp(u, grad(p[aa + 1], x, y, z - 1), grad(p[ba + 1], x - 1, y, z - 1)),
							lerp(u, grad(p[ab + 1], x, y - 1, z - 1), grad(p[bb + 1], x - 1, y - 1, z - 1))));
		}

		private static double fade(double t) { return t * t * t * (t * (t * 6 - 15) + 10); }
		private static double lerp(double t, double a, double b) { return a + t * (b - a); }

		private static double grad(int h, double x, double y, double z) {
			double u = (h & 15) < 8 ? x : y, v = (h & 15) < 4 ? y : (h & 13) == 12 ? x : z;
			return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
		}
	}

	public record class_5487(int firstOctave, List<Double> amplitudes) {
		public static final Codec<class_5487> CODEC = RecordCodecBuilder.create(i -> i.group(
				Codec.INT.fieldOf("firstOctave").forGetter(class_5487::firstOctave),
				Codec.DOUBLE.listOf().fieldOf("amplitudes").forGetter(class_5487::amplitudes)).apply(i, class_5487::new));
	}
}
