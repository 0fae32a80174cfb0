// Stand-in for NoiseChunkGenerator (class_3754, NoiseBasedChunkGenerator): biomes, terrain from the router's final density, surface rules.
package net.minecraft;

import java.util.OptionalInt;
import java.util.function.Predicate;
import org.apache.commons.lang3.mutable.MutableObject;

public final class class_3754 extends class_2794 {
	private static final class_2680 AIR = class_2246.field_10124.method_9564();
	private final class_4766 biomeSource;
	private final class_6880<class_5284> field_24774;

	public class_3754(class_4766 biomeSource, class_6880<class_5284> settings) {
		this.biomeSource = biomeSource;
		field_24774 = settings;
	}

	public class_6880<class_5284> method_41541() {
		return field_24774;
	}

	public class_4766 method_12098() {
		return biomeSource;
	}

	public int method_33730() {
		return field_24774.comp_349().comp_474().comp_173();
	}

	public int method_16397(int x, int z, class_2902.class_2903 type, class_5539 world, class_7138 noiseConfig) {
		return method_26263(world, noiseConfig, x, z, null, type.method_16402()).orElse(world.method_31607());
	}

	/** One above the highest block of column x, z that stop accepts, walking the shape's cells from the top down. */
	private OptionalInt method_26263(class_5539 world, class_7138 noiseConfig, int x, int z, MutableObject<?> column, Predicate<class_2680> stop) {
		class_5309 shape = field_24774.comp_349().comp_474().method_39548(world);
		class_5284 settings = field_24774.comp_349();
		class_6910 density = noiseConfig.method_42370().comp_487();
		int h = shape.method_39545();
		int bottom = Math.floorDiv(shape.comp_173(), h) * h;
		double above = sample(density, x, bottom + Math.floorDiv(shape.comp_174(), h) * h, z);
		for (int cell = bottom + Math.floorDiv(shape.comp_174(), h) * h - h; cell >= bottom; cell -= h) {
			double below = sample(density, x, cell, z);
			for (int y = cell + h - 1; y >= cell; y--) {
				double d = lerp(below, above, y - cell, h);
				// No aquifer is consulted here, unlike the game's column sampling: positive
				// density gives the default block, and anything else gives the default fluid below
				// sea level or air above it.
				if (stop.test(d > 0 ? settings.comp_475() : y < settings.comp_479() ? settings.comp_476() : AIR)) return OptionalInt.of(y + 1);
			}
			above = below;
		}
		return OptionalInt.empty();
	}

	private static double sample(class_6910 density, int x, int y, int z) {
		return density.method_40464(new class_6910.class_6914(x, y, z));
	}

	/** The same in the fill and in method_26263, so that heights agree with the filled blocks. */
	private static double lerp(double below, double above, int dy, int h) {
		return below + dy / (double) h * (above - below);
	}

	public void method_38275(class_7138 noiseConfig, class_2791 chunk) {
		class_6544.class_6552 climate = noiseConfig.method_42371();
		int qx = chunk.method_12004().field_9181 << 2, qz = chunk.method_12004().field_9180 << 2, qy = chunk.method_31607() >> 2;
		for (int x = qx; x < qx + 4; x++)
			for (int z = qz; z < qz + 4; z++)
				for (int y = qy; y < qy + (chunk.method_31605() >> 2); y++) chunk.setBiome(x, y, z, biomeSource.method_38109(x, y, z, climate));
	}

	public class_2791 method_12088(class_6748 blender, class_7138 noiseConfig, class_5138 structures, class_2791 chunk) {
		class_5309 shape = field_24774.comp_349().comp_474().method_39548(chunk);
		int h = shape.method_39545();
		return method_33754(blender, structures, noiseConfig, chunk, Math.floorDiv(shape.comp_173(), h), Math.floorDiv(shape.comp_174(), h));
	}

	/** Fills cells minimumCellY .. minimumCellY + cellCount: the density is sampled per column at cell boundaries and interpolated in y. */
	private class_2791 method_33754(class_6748 blender, class_5138 structures, class_7138 noiseConfig, class_2791 chunk, int minimumCellY, int cellCount) {
		class_5284 settings = field_24774.comp_349();
		class_6568 sampler = new class_6568(noiseConfig, settings.comp_474().method_39548(chunk));
		class_6350 aquifer = new class_6350.class_5832(sampler, settings.comp_479(), settings.comp_476());
		class_6910 density = noiseConfig.method_42370().comp_487();
		int h = settings.comp_474().method_39545(), y0 = minimumCellY * h;
		int sx = chunk.method_12004().method_8326(), sz = chunk.method_12004().method_8328();
		double[] d = new double[cellCount + 1];
		for (int x = sx; x < sx + 16; x++) {
			for (int z = sz; z < sz + 16; z++) {
				// Density is sampled in every block column rather than interpolated across
				// horizontal cells as in the game, and the blender and structures arguments go
				// unused.
				for (int c = 0; c <= cellCount; c++) d[c] = sample(density, x, y0 + c * h, z);
				for (int c = 0; c < cellCount; c++) {
					for (int y = y0 + c * h; y < y0 + c * h + h; y++) {
						class_2680 state = aquifer.method_38317(sampler.at(x, y, z), lerp(d[c], d[c + 1], y - y0 - c * h, h));
						chunk.set(x, y, z, state == null ? settings.comp_475() : state);
					}
				}
			}
		}
		return chunk;
	}

	public void method_12110(class_5138 structures, class_7138 noiseConfig, class_2791 chunk) {
		method_41538(chunk, new class_5868(), noiseConfig, structures, new class_4543(), null, new class_6748());
	}

	public void method_41538(class_2791 chunk, class_5868 heightContext, class_7138 noiseConfig, class_5138 structures, class_4543 biomeAccess,
			class_2378<class_1959> biomeRegistry, class_6748 blender) {
		class_5284 settings = field_24774.comp_349();
		new class_6724(settings.comp_475()).method_39106(noiseConfig, biomeAccess, biomeRegistry, false, heightContext, chunk,
				new class_6568(noiseConfig, settings.comp_474().method_39548(chunk)), settings.comp_478());
	}
}
