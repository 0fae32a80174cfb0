/*
 * Tests DhRoughSurfaceGenerator on the game world. The tile helper runs generateSurface over a
 * square area and collects each column's list of data points in callback order, so index i names
 * the same column in two tiles of the same area. When given a counter, it replaces the generator's
 * density with a proxy that counts calls, and swaps in another chunk generator. One test compares
 * surface heights and call counts against a generator whose settings repeat one router entry in
 * place of another. The other checks canopy block, height and frequency per biome, off water and
 * below a height cut-off, and that a rerun gives the same canopy.
 */
package com.dalronix;

import static org.junit.jupiter.api.Assertions.*;

import com.seibel.distanthorizons.api.objects.data.DhApiTerrainDataPoint;
import com.seibel.distanthorizons.common.wrappers.block.BiomeWrapper;
import com.seibel.distanthorizons.common.wrappers.block.BlockStateWrapper;
import com.seibel.distanthorizons.common.wrappers.world.ServerLevelWrapper;
import com.seibel.distanthorizons.common.wrappers.worldGeneration.DhRoughSurfaceGenerator;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.atomic.LongAdder;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class DhRoughTest {
	/**
	 * Blocks leaves() skips; the first point in a column with any other block counts as canopy.
	 */
	private static final Set<class_2248> BARE = Set.of(class_2246.field_10340, class_2246.field_10219, class_2246.field_10102,
			class_2246.field_10382, class_2246.field_10124);

	/** Columns of a rough tile; with n, density samples are counted into n and the generator is gen. */
	private static List<List<DhApiTerrainDataPoint>> tile(int x, int z, int size, class_2794 gen, LongAdder n) throws Exception {
		// A fresh generator per tile, so the proxy and the swapped generator affect only this
		// tile.
		var g = new DhRoughSurfaceGenerator(ServerLevelWrapper.getWrapper(Game.WORLD));
		if (n != null) {
			Field f = g.getClass().getDeclaredField("genParams");
			f.setAccessible(true);
			Object p = f.get(g);
			Field d = p.getClass().getField("density"), c = p.getClass().getField("chunkGenerator");
			d.setAccessible(true);
			c.setAccessible(true);
			Object real = d.get(p);
			// Every call through the interface is counted and passed on to the real density.
			d.set(p, Proxy.newProxyInstance(class_6910.class.getClassLoader(), new Class<?>[] {class_6910.class}, (o, m, a) -> {
				n.increment();
				return m.invoke(real, a);
			}));
			// The chunk generator is swapped so the two tiles differ only in which generator they
			// use.
			c.set(p, gen);
		}
		List<List<DhApiTerrainDataPoint>> out = new ArrayList<>();
		// out.add always returns true, so the callback returns null either way; it only records
		// each column's points.
		g.generateSurface((cx, cz, s, pts) -> out.add(pts) ? null : null, x, z, size, size);
		return out;
	}

	private static class_2248 block(DhApiTerrainDataPoint p) {
		return ((BlockStateWrapper) p.blockStateWrapper).blockState.method_26204();
	}

	private static DhApiTerrainDataPoint leaves(List<DhApiTerrainDataPoint> c) {
		return c.stream().filter(p -> !BARE.contains(block(p))).findFirst().orElse(null);
	}

	/** DH's own marching (under settings made not ours) is the reference, at spawn and on the highest ground. */
	@Test
	void surfaceMatchesDhMarchingWithFarFewerSamples() throws Exception {
		class_5284 s = Game.GENERATOR.method_41541().comp_349();
		class_6953 r = s.comp_477();
		class_3754 other = new class_3754(Game.GENERATOR.method_12098(), class_6880.class_6883.of(null, new class_5284(s.comp_474(),
				s.comp_475(), s.comp_476(), new class_6953(r.comp_420(), r.comp_539(), r.comp_484(), r.comp_423(), r.comp_424(),
				r.comp_485(), r.comp_487(), r.comp_487()), s.comp_478(), s.comp_479())));
		for (int[] o : new int[][] {{-64, -64}, {-4672, -4288}}) {
			LongAdder ours = new LongAdder(), dh = new LongAdder();
			var a = tile(o[0], o[1], 128, Game.GENERATOR, ours);
			var b = tile(o[0], o[1], 128, other, dh);
			// Point 1 carries the surface height, the same value the canopy test reads as surf.
			for (int i = 0; i < a.size(); i++) assertEquals(b.get(i).get(1).topYBlockPos, a.get(i).get(1).topYBlockPos);
			// Ours must make fewer than a twentieth of the reference's calls, e.g. 1,000 against
			// more than 20,000.
			assertTrue(ours.sum() * 20 < dh.sum(), ours + " vs " + dh);
			// The reference generator adds no canopy anywhere.
			assertTrue(b.stream().allMatch(c -> leaves(c) == null));
		}
	}

	/** Spawn (every biome but the snowy ones) and the highest ground (snowy ones, forest above the treeline). */
	@Test
	void canopyFollowsBiomeTierOffWaterAndAboveTreeline() throws Exception {
		// Each biome maps to its leaf block and the expected share of dry, low columns with
		// canopy; Map.of takes at most ten pairs, so the last two are added with put.
		Map<String, Object[]> want = new HashMap<>(Map.of("cherry_grove", new Object[] {class_2246.field_42731, .6},
				"mangrove_swamp", new Object[] {class_2246.field_37551, .85}, "jungle", new Object[] {class_2246.field_10335, .85},
				"dark_forest", new Object[] {class_2246.field_10035, .85}, "savanna", new Object[] {class_2246.field_10098, .12},
				"taiga", new Object[] {class_2246.field_9988, .6}, "snowy_taiga", new Object[] {class_2246.field_9988, .6},
				"birch_forest", new Object[] {class_2246.field_10539, .6}, "forest", new Object[] {class_2246.field_10503, .6},
				"plains", new Object[] {class_2246.field_10503, .12}));
		want.put("desert", new Object[] {null, 0.0});
		// Shares desert's entry: no canopy expected.
		want.put("snowy_plains", want.get("desert"));
		Map<String, int[]> seen = new HashMap<>();
		int off = 0;
		// Kept so the same tile can be regenerated and compared at the end.
		var a = tile(-512, -512, 1024, null, null);
		for (var cols : List.of(a, tile(-5120, -4736, 1024, null, null))) {
			for (var c : cols) {
				String b = ((BiomeWrapper) c.get(0).biomeWrapper).biome.method_40230().get().method_29177().method_12832();
				int surf = c.get(1).topYBlockPos;
				var last = c.get(c.size() - 1);
				boolean wet = c.stream().anyMatch(p -> block(p) == class_2246.field_10382);
				// A column is bare if any point is water or if the surface plus the world value
				// added here exceeds 960.
				boolean bare = wet || surf + Game.WORLD.method_31607() > 960;
				var l = leaves(c);
				// Counts bare columns in biomes that would otherwise have canopy; the check at the
				// end requires more than 1,000, so the water and height rules are actually
				// exercised.
				if (bare && want.get(b)[0] != null) off++;
				if (l != null) {
					assertFalse(bare, b);
					assertEquals(want.get(b)[0], block(l), b);
					assertEquals(surf, l.bottomYBlockPos);
					// The canopy runs from the surface up 4 to 11 blocks.
					assertTrue(l.topYBlockPos - surf >= 4 && l.topYBlockPos - surf <= 11);
					// The column's last point spans from the canopy top to the world value read
					// here.
					assertEquals(List.of(class_2246.field_10124, l.topYBlockPos, Game.WORLD.method_31605()),
							List.of(block(last), last.bottomYBlockPos, last.topYBlockPos));
				}
				// Only columns where canopy is allowed feed the rate, so n[1] / n[0] is the canopy
				// share there.
				if (!bare) {
					int[] n = seen.computeIfAbsent(b, k -> new int[2]);
					n[0]++;
					if (l != null) n[1]++;
				}
			}
		}
		assertTrue(off > 1000, "wet or high forest columns: " + off);
		// Every expected biome appears in the two tiles, and no other biome does.
		assertEquals(want.keySet(), seen.keySet());
		// A tolerance of .04 means plains at .12 passes anywhere from .08 to .16.
		seen.forEach((b, n) -> assertEquals((double) want.get(b)[1], n[1] / (double) n[0], .04, b));
		var again = tile(-512, -512, 1024, null, null);
		for (int i = 0; i < a.size(); i++) {
			var l = leaves(a.get(i));
			var m = leaves(again.get(i));
			// Leaf block and top height match column by column, so canopy placement repeats
			// exactly.
			assertEquals(l == null ? "" : block(l) + " " + l.topYBlockPos, m == null ? "" : block(m) + " " + m.topYBlockPos);
		}
	}
}
