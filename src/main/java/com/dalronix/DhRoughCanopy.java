package com.dalronix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2680;
import net.minecraft.class_3754;
import net.minecraft.class_6796;
import net.minecraft.class_6880;
import net.minecraft.class_6885;

/** Adds a leaf canopy on top of Distant Horizons LOD columns in forested biomes
 *  of our own terrain. Density, crown height and leaf block come from the
 *  biome's tree features. The up-to-3-block roughness is NOT random: it's
 *  deterministic from the column position, so the same column always gets the
 *  same canopy. Plain DH API data points. */
public final class DhRoughCanopy {
	private DhRoughCanopy() {}

	private record Cover(float density, int height, class_2680 leaves) {}
	private static final Cover NONE = new Cover(0, 0, null);

	/**
	 * Filled once per biome wrapper; NONE is cached too, so a biome that failed is never retried.
	 */
	private static final Map<Object, Cover> COVER = new ConcurrentHashMap<>();
	private static final Map<class_2680, Object> LEAF_WRAPPERS = new ConcurrentHashMap<>();
	/**
	 * Weak keys let entries go with their generator. A WeakHashMap isn't thread-safe, hence the
	 * lock in generatorInfo.
	 */
	private static final Map<Object, Object[]> GENERATORS = new WeakHashMap<>();
	/** Treeline: no canopy where the absolute surface Y is above this. */
	private static final int TREELINE_Y = 960;
	private static volatile boolean broken;
	private static Method createPoint;
	private static Method fromBlockState;
	private static Field fDetail, fBlock, fBottom, fBiome, fBiomeEntry;

	/** Replaces the topmost (air) point of a column whose top starts at the surface
	 *  with a leaf layer from the surface up to the crown, followed by the original
	 *  block above it, when the biome warrants. Only for columns without water. */
	public static void apply(Object generator, ArrayList<Object> points, int waterHeight,
	                         int surfaceHeight, Object biomeWrapper, int relativeMaxHeight, int x, int z) {
		// Integer.MIN_VALUE is the "no water" value; any other water height skips the column.
		if (broken || waterHeight != Integer.MIN_VALUE || points.isEmpty() || biomeWrapper == null) return;
		try {
			Object[] gen = generatorInfo(generator);
			if (!(boolean) gen[1]) return;                  // our own terrain only
			// surfaceHeight is relative to the generator's minimum Y; adding it gives the absolute
			// Y, e.g. min -64 with surface 1000 gives 936, under the treeline.
			if (surfaceHeight + (int) gen[2] > TREELINE_Y) return; // above the treeline
			Cover cover = COVER.computeIfAbsent(biomeWrapper, DhRoughCanopy::coverFor);
			if (cover.density <= 0) return;
			Object air = points.get(points.size() - 1);
			bindPoint(air.getClass());
			if ((int) fBottom.get(air) != surfaceHeight) return; // top point doesn't start at the surface
			byte detail = (byte) fDetail.get(air);
			// at fine detail levels the decision is made per coarser cell (up to 4 blocks)
			int shift = Math.max(0, 2 - detail);
			// The hash lies in [0,1), so about `density` of the cells get a canopy, e.g. 60% at
			// 0.60. surfaceHeight >> 3 varies the choice per 8-block height band.
			if (hash(x >> shift, z >> shift, surfaceHeight >> 3) >= cover.density) return;
			// deterministic roughness in [0,3)
			int top = surfaceHeight + cover.height - (int) (hash(z >> shift, x >> shift, 7) * 3f);
			// The second point spans top..relativeMaxHeight, so top must stay below it.
			if (top >= relativeMaxHeight) return; // no room for the crown
			Object leaves = LEAF_WRAPPERS.computeIfAbsent(cover.leaves, s -> wrap(s, gen[0]));
			if (leaves == null) return;
			// leaves from the surface to the crown top, the original block above it
			Object biome = fBiome.get(air);
			points.set(points.size() - 1, createPoint.invoke(null, detail, 0, 15, surfaceHeight, top,
					leaves, biome));
			// The added point carries the original top block from the crown up, so the column
			// still ends at relativeMaxHeight.
			points.add(createPoint.invoke(null, detail, 0, 15, top, relativeMaxHeight,
					fBlock.get(air), biome));
		} catch (ReflectiveOperationException | RuntimeException e) {
			// Any failure turns the canopy off for the rest of the JVM.
			broken = true;
			DalroNix.LOGGER.warn("Distant Horizons rough-surface canopy disabled: {}", e.toString());
		}
	}

	/** {levelWrapper, "is our trimmed overworld", minimum Y} from the generator. */
	private static Object[] generatorInfo(Object generator) throws ReflectiveOperationException {
		synchronized (GENERATORS) {
			Object[] info = GENERATORS.get(generator);
			if (info != null) return info;
			Field lw = generator.getClass().getDeclaredField("serverLevelWrapper");
			lw.setAccessible(true);
			Object level = lw.get(generator);
			Field gp = generator.getClass().getDeclaredField("genParams");
			gp.setAccessible(true);
			Object params = gp.get(generator);
			Field cg = params.getClass().getField("chunkGenerator");
			cg.setAccessible(true);
			Object chunkGen = cg.get(params);
			boolean ours = chunkGen instanceof class_3754 n
					&& TerrainTrim.isOurs(n.method_41541().comp_349());
			int minY = chunkGen instanceof class_3754 n2 ? n2.method_33730() : 0;
			info = new Object[]{level, ours, minY};
			GENERATORS.put(generator, info);
			return info;
		}
	}

	/**
	 * Bound once, from the class of the first point seen; later points are assumed to share it.
	 */
	private static synchronized void bindPoint(Class<?> pointClass) throws ReflectiveOperationException {
		if (createPoint != null) return;
		Method create = null;
		for (Method m : pointClass.getMethods()) {
			if (m.getName().equals("create") && m.getParameterCount() == 7) create = m;
		}
		if (create == null) throw new NoSuchMethodException("DhApiTerrainDataPoint.create");
		fDetail = pointClass.getField("detailLevel");
		fBlock = pointClass.getField("blockStateWrapper");
		fBottom = pointClass.getField("bottomYBlockPos");
		fBiome = pointClass.getField("biomeWrapper");
		createPoint = create;
	}

	private static Object wrap(class_2680 state, Object levelWrapper) {
		try {
			Method m = fromBlockState;
			if (m == null) {
				Class<?> c = Class.forName("com.seibel.distanthorizons.common.wrappers.block.BlockStateWrapper");
				for (Method mm : c.getMethods()) {
					if (mm.getName().equals("fromBlockState") && mm.getParameterCount() == 2) m = mm;
				}
				// If no 2-argument fromBlockState exists, m stays null, the invoke throws, and the
				// canopy is disabled.
				fromBlockState = m;
			}
			return m.invoke(null, state, levelWrapper);
		} catch (ReflectiveOperationException | RuntimeException e) {
			broken = true;
			return null;
		}
	}

	private static Cover coverFor(Object biomeWrapper) {
		try {
			if (fBiomeEntry == null) {
				fBiomeEntry = biomeWrapper.getClass().getField("biome");
			}
			@SuppressWarnings("unchecked")
			class_6880<class_1959> entry =
					(class_6880<class_1959>) fBiomeEntry.get(biomeWrapper);
			if (entry == null) return NONE;
			// Space-separated paths of every feature key across all steps, searched by substring
			// below.
			StringBuilder names = new StringBuilder();
			for (class_6885<class_6796> step :
					entry.comp_349().method_30970().method_30983()) {
				for (class_6880<class_6796> f : step) {
					f.method_40230().ifPresent(k -> names.append(k.method_29177().method_12832()).append(' '));
				}
			}
			String n = names.toString();
			String biomeName = entry.method_40230().map(k -> k.method_29177().method_12832()).orElse("");
			float d;
			int h;
			// Tiers are tested densest first and the first match wins.
			if (has(n, "dark_forest_vegetation", "trees_jungle", "trees_old_growth",
					"bamboo_vegetation", "trees_mangrove")) { d = 0.85f; h = 11; }
			else if (has(n, "trees_birch_and_oak", "trees_birch", "trees_taiga", "trees_flower_forest",
					"trees_grove", "trees_cherry", "trees_windswept_forest", "trees_snowy")) { d = 0.60f; h = 8; }
			else if (has(n, "trees_swamp", "trees_water")) { d = 0.30f; h = 7; }
			else if (has(n, "trees_plains", "trees_savanna", "trees_meadow", "trees_sparse_jungle",
					"trees_badlands", "trees_windswept_hills", "trees_windswept_savanna")) { d = 0.12f; h = 6; }
			else if (n.contains("tree") || n.contains("forest")) { d = 0.45f; h = 8; }
			else return NONE;
			return new Cover(d, h, leavesFor(n + " " + biomeName));
		} catch (ReflectiveOperationException | RuntimeException e) {
			return NONE;
		}
	}

	private static class_2680 leavesFor(String n) {
		if (has(n, "cherry")) return class_2246.field_42731.method_9564();
		if (has(n, "mangrove")) return class_2246.field_37551.method_9564();
		if (has(n, "jungle", "bamboo")) return class_2246.field_10335.method_9564();
		if (has(n, "dark_forest")) return class_2246.field_10035.method_9564();
		if (has(n, "savanna")) return class_2246.field_10098.method_9564();
		if (has(n, "taiga", "spruce", "pine", "grove", "snowy")) return class_2246.field_9988.method_9564();
		// The trailing space matches the feature "trees_birch" exactly and not
		// "trees_birch_and_oak".
		if (has(n, "trees_birch ", "birch_forest")) return class_2246.field_10539.method_9564();
		return class_2246.field_10503.method_9564();
	}

	private static boolean has(String s, String... keys) {
		for (String k : keys) if (s.contains(k)) return true;
		return false;
	}

	private static float hash(int a, int b, int c) {
		long h = a * 0x9E3779B97F4A7C15L ^ b * 0xC2B2AE3D27D4EB4FL ^ c * 0x165667B19E3779F9L;
		h ^= h >>> 31; h *= 0x94D049BB133111EBL; h ^= h >>> 29;
		// The top 24 bits divided by 2^24 give [0,1); the largest value is (2^24-1)/2^24, just
		// below 1.
		return (h >>> 40) / 16_777_216f;
	}
}
