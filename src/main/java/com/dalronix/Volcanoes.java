package com.dalronix;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_5216;
import net.minecraft.class_5321;
import net.minecraft.class_6686;
import net.minecraft.class_6910;
import net.minecraft.class_7138;
import net.minecraft.class_7243;
import net.minecraft.class_7924;

/**
 * Scattered volcanic cones.
 *
 * Each cell of a coarse grid may hold one cone, placed and sized from its own noise samples. Cones of neighbouring cells may overlap; the
 * highest one wins.
 */
public final class Volcanoes {

	// Grid cell size; at most one cone per cell.
	private static final int CELL = 3200;
	// Cells whose pick sample falls below this stay empty.
	private static final double CHANCE = 0.30;

	// Inner caldera size relative to cone radius
	private static final double CRATER = 0.20;

	/** Mask value in the inner half of the crater. */
	static final double LAVA_MASK = 2.0;

	private Volcanoes() {
	}

	// Noises for the cone's offset within its cell and for picking which cells hold a cone.
	public static final class_5321<class_5216.class_5487> NOISE_X = key("volcano_x");
	public static final class_5321<class_5216.class_5487> NOISE_Z = key("volcano_z");
	public static final class_5321<class_5216.class_5487> NOISE_PICK = key("volcano_pick");

	private static class_5321<class_5216.class_5487> key(String name) {
		return class_5321.method_29179(class_7924.field_41244, new class_2960("dalronix", name));
	}

	@FunctionalInterface
	interface Sampler {
		double sample(double x, double y, double z);
	}

	/**
	 * Height and mask in one pass: returns {@code [height, mask]} for column (x, z), taking the highest values among the cones of the surrounding
	 * cells. The mask is 0 outside every cone, rises to 1 up the slope, stays 1 in the outer half of the crater and is 2 in its inner half.
	 */
	static double[] at(Sampler nx, Sampler nz, Sampler np, int x, int z) {
		// floorDiv keeps negative coordinates in the cell below, so x = -1 falls in cell -1 rather
		// than cell 0.
		int ci = Math.floorDiv(x, CELL);
		int cj = Math.floorDiv(z, CELL);
		// Starting at 0 means a column with no cone returns {0, 0}, and neither value is ever
		// negative.
		double bestH = 0;
		double bestM = 0;
		// Centres lie 640 to 2560 blocks into their cell, and a cone reaches at most 1100 *
		// sqrt(1.1), about 1154 blocks. It can spill at most about 514 blocks into a neighbour, so
		// the 3x3 block holds every cone that can touch (x, z).
		for (int i = ci - 1; i <= ci + 1; i++) {
			for (int j = cj - 1; j <= cj + 1; j++) {
				Cell c = cell(nx, nz, np, i, j);
				if (c == null) continue;
				double dx = x - c.x;
				double dz = z - c.z;
				double r2 = dx * dx + dz * dz;
				// Pure shortcut: outside the footprint both values would be 0 anyway.
				if (r2 >= c.radius * c.radius * 1.1) continue;
				double t = Math.sqrt(r2) / c.radius;
				double h;
				double m;
				// With radii of 650 to 1100 this gives heights of 812.5 to 1375.
				double height = Math.min(1450, c.radius * 1.25);
				// The 0.8 is 1 - CRATER, so the rim equals the slope formula at t = CRATER, about
				// 0.70 of the height. Change both together or a step appears at the crater edge.
				double rim = height * Math.pow(0.8, 1.6); // the slope's height at the crater edge
				if (t >= 1) { // Beyond the footprint
					h = 0;
					m = 0;
				} else if (t >= CRATER) { // The slope
					h = height * Math.pow(1 - t, 1.6);
					// This reaches 1 at t = 0.7 and is still about 0.14 at t = 1, dropping to 0
					// only past the footprint.
					m = Math.min(1, (1.05 - t) / .35); // mask fades out near the foot
				} else { // The crater
					// The crater floor sits 22% of the cone height below the rim.
					double floor = rim - 0.22 * height;
					// u runs from 0 at the centre to 1 at the crater edge.
					double u = t / CRATER;
					// The outer half of the crater rises back up to the rim.
					double w = Math.max(0, (u - .5) / .5);
					// w is 0 over the inner half, so the floor is flat there. At u = 1 the height
					// equals rim and meets the slope. The floor sits at about 0.48 of the cone
					// height.
					h = floor + (rim - floor) * Math.pow(w, 2.5);
					m = u < 0.5 ? LAVA_MASK : 1; // inner half gets the lava mask
				}
				// Height and mask are maximised separately, so the mask can come from a different
				// cone than the height.
				if (h > bestH) bestH = h;
				if (m > bestM) bestM = m;
			}
		}
		// Index 0 is the height and index 1 is the mask.
		return new double[]{bestH, bestM};
	}

	/**
	 * A radius of 0 marks a cell that was sampled and holds no cone.
	 */
	private record Cell(Object key, int i, int j, double x, double z, double radius) {
	}

	interface SamplerKey extends Sampler {
		Object key();
	}

	private static final Cell NONE = new Cell(null, 0, 0, 0, 0, 0);

	// Power of two so the slot index is a mask.
	private static final int CACHE = 256;
	// Per-thread direct-mapped cache of cells, since chunk generation runs on several threads.
	private static final ThreadLocal<Cell[]> CELLS = ThreadLocal.withInitial(() -> new Cell[CACHE]);

	private static Cell cell(Sampler nx, Sampler nz, Sampler np, int i, int j) {
		// Callers wrap the pick sampler with keyed(), so entries are keyed by the underlying
		// noise. Without the wrapper the key is the sampler object itself.
		Object key = np instanceof SamplerKey k ? k.key() : np;
		Cell[] cache = CELLS.get();
		// Colliding cells overwrite each other's slot. The full key check below stops a different
		// cell from being returned.
		int slot = (i * 73856093 ^ j * 19349663 ^ System.identityHashCode(key)) & (CACHE - 1);
		Cell c = cache[slot];
		// Cached empty cells come back as null, just like freshly rejected ones.
		if (c != null && c.key == key && c.i == i && c.j == j) return c == NONE || c.radius == 0 ? null : c;
		// The same pick noise, offset by 500, also sets the size below.
		if (np.sample(i * 17.31, 0, j * 17.31) < CHANCE) {
			cache[slot] = new Cell(key, i, j, 0, 0, 0);
			return null;
		}

		// Jitter within the cell so volcanoes do not march down the grid lines, and a random size.
		double cx = (i + 0.5 + 0.3 * clamp(nx.sample(i * 13.7, 0, j * 13.7) * 2.5)) * CELL;
		double cz = (j + 0.5 + 0.3 * clamp(nz.sample(i * 13.7, 0, j * 13.7) * 2.5)) * CELL;
		// size runs from 0 to 1.
		double size = 0.5 + 0.5 * clamp(np.sample(i * 17.31 + 500, 0, j * 17.31 + 500) * 2.5);
		c = new Cell(key, i, j, cx, cz, 650 + 450 * size); // radius 650-1100
		cache[slot] = c;
		return c;
	}

	/**
	 * Cache entries built through this sampler are keyed by key, whatever s is.
	 */
	static SamplerKey keyed(Object key, Sampler s) {
		return new SamplerKey() {
			@Override
			public double sample(double x, double y, double z) {
				return s.sample(x, y, z);
			}

			@Override
			public Object key() {
				return key;
			}
		};
	}

	private static double clamp(double v) {
		return Math.max(-1, Math.min(1, v));
	}

	// --- biome API ---

	/**
	 * The cone mask at column (x, z), the same value {@link Condition} tests.
	 */
	public static double maskAt(class_7138 noise, int x, int z) {
		class_5216 nx = noise.method_41558(NOISE_X);
		class_5216 nz = noise.method_41558(NOISE_Z);
		class_5216 np = noise.method_41558(NOISE_PICK);
		return at(nx::method_27406, nz::method_27406, keyed(np, np::method_27406), x, z)[1];
	}

	/**
	 * The cone of every cell within {@code range} of (x, z), nearest first, as {@code {cx, cz, radius}}. The same cells the density function reads.
	 */
	public static List<double[]> near(class_7138 noise, int x, int z, int range) {
		class_5216 nx = noise.method_41558(NOISE_X);
		class_5216 nz = noise.method_41558(NOISE_Z);
		class_5216 np = noise.method_41558(NOISE_PICK);
		List<double[]> out = new ArrayList<>();
		// The loop covers every cell touching the square of half-side range, with floorDiv at both
		// ends so negative bounds round down.
		for (int i = Math.floorDiv(x - range, CELL); i <= Math.floorDiv(x + range, CELL); i++) {
			for (int j = Math.floorDiv(z - range, CELL); j <= Math.floorDiv(z + range, CELL); j++) {
				Cell c = cell(nx::method_27406, nz::method_27406, keyed(np, np::method_27406), i, j);
				if (c != null) out.add(new double[]{c.x, c.z, c.radius});
			}
		}

		// Sorted by distance from (x, z) to each cone centre.
		out.sort(Comparator.comparingDouble(v -> Math.hypot(v[0] - x, v[1] - z)));
		return out;
	}


	// --- Density function ---

	/**
	 * The cone height at each column, or, in mask mode, the cone mask.
	 */
	public record Density(class_6910.class_7270 noiseX, class_6910.class_7270 noiseZ, class_6910.class_7270 noisePick, boolean mask) implements class_6910 {

		public static final class_7243<Density> CODEC = class_7243.method_42116(RecordCodecBuilder.mapCodec(i -> i.group(
				class_6910.class_7270.field_38248.fieldOf("noise_x").forGetter(Density::noiseX),
				class_6910.class_7270.field_38248.fieldOf("noise_z").forGetter(Density::noiseZ),
				class_6910.class_7270.field_38248.fieldOf("noise_pick").forGetter(Density::noisePick),
				Codec.BOOL.optionalFieldOf("mask", false).forGetter(Density::mask)
		).apply(i, Density::new)));

		@Override
		public double method_40464(class_6910.class_6912 pos) {
			// Only x and z are read, so every y of a column gets the same value.
			double[] v = at(noiseX::method_42356, noiseZ::method_42356, keyed(noisePick.comp_663(), noisePick::method_42356), pos.comp_371(), pos.comp_373());
			return mask ? v[1] : v[0];
		}

		public void method_40470(double[] densities, class_6910.class_6911 applier) {
			applier.method_40478(densities, this);
		}

		@Override
		public class_6910 method_40469(class_6910.class_6915 visitor) {
			return visitor.apply(new Density(visitor.method_42358(noiseX), visitor.method_42358(noiseZ), visitor.method_42358(noisePick), mask));
		}

		// Value range: heights stay below 1500, the mask at most 2.
		@Override
		public double comp_377() {
			return 0;
		}

		@Override
		public double comp_378() {
			return mask ? LAVA_MASK : 1500;
		}

		@Override
		public class_7243<? extends class_6910> method_41062() {
			return CODEC;
		}
	}

	/**
	 * Surface rule condition that passes where the cone mask lies within [min, max].
	 */
	public record Condition(double min, double max) implements class_6686.class_6693 {

		/**
		 * If max is omitted it defaults to 1e9, so a condition with only min passes wherever the
		 * mask is at least min.
		 */
		public static final class_7243<Condition> CODEC = class_7243.method_42116(RecordCodecBuilder.mapCodec(i -> i.group(
				Codec.DOUBLE.fieldOf("min").forGetter(Condition::min),
				Codec.DOUBLE.optionalFieldOf("max", 1e9).forGetter(Condition::max)
		).apply(i, Condition::new)));

		@Override
		public class_7243<? extends class_6686.class_6693> method_39064() {
			return CODEC;
		}

		@Override
		public class_6686.class_6692 apply(class_6686.class_6694 ctx) {
			class_5216 nx = ctx.field_37703.method_41558(NOISE_X);
			class_5216 nz = ctx.field_37703.method_41558(NOISE_Z);
			class_5216 np = ctx.field_37703.method_41558(NOISE_PICK);
			return new class_6686.class_6692() {
				// Surface rules ask for every y of a column, so the result is cached per column.
				private long column = Long.MIN_VALUE;

				private boolean result;

				@Override
				public boolean method_39069() {
					// column starts at Long.MIN_VALUE, so the first call always computes.
					if (ctx.field_35608 != column) {
						column = ctx.field_35608;
						double m = at(nx::method_27406, nz::method_27406, keyed(np, np::method_27406), ctx.field_35609, ctx.field_35610)[1];
						// Both bounds are inclusive. For example, min 2 selects only the inner
						// crater.
						result = m >= min && m <= max;
					}
					return result;
				}
			};
		}
	}
}
