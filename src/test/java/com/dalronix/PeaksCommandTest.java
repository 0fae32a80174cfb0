/*
 * Tests the peaks and volcanoes commands against the generator's heights and Volcanoes.near, and
 * the probe trim. The peaks helper parses each output line, recomputes that height, rebuilds the
 * exact expected line and checks ordering and spacing. walk builds a generator from the mod's
 * settings with replaced initial and final densities, to see where its height search lands. The
 * trim test compares heights with the trim on and off using the dalronix.noProbeTrim property, and
 * clears it afterwards.
 */
package com.dalronix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2902;
import net.minecraft.class_3754;
import net.minecraft.class_5284;
import net.minecraft.class_6880;
import net.minecraft.class_6910;
import net.minecraft.class_6916;
import net.minecraft.class_6953;
import net.minecraft.class_7138;
import net.minecraft.class_7655;

import org.junit.jupiter.api.Test;

class PeaksCommandTest {
	private static int height(int x, int z) {
		return Game.GENERATOR.method_16397(x, z, class_2902.class_2903.field_13194, Game.WORLD, Game.NOISE);
	}

	/** Each line: the generator's height there, tallest first, 600 apart, within the radius. */
	private static List<int[]> peaks(String command, int radius) {
		List<String> lines = Game.run(command);
		assertEquals("Highest summits within " + radius + " blocks:", lines.get(0));
		// A header plus one to six summits.
		assertTrue(lines.size() > 1 && lines.size() <= 7, lines::toString);
		List<int[]> out = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			// After trimming, "y=250  at 120 -340 ..." splits into y=250, at, 120, -340, ..., so x
			// and z are words 2 and 3.
			String[] w = line.trim().split(" +");
			int x = Integer.parseInt(w[2]), z = Integer.parseInt(w[3]), y = height(x, z);
			// The teleport target is 2 above the recomputed height.
			assertEquals("  y=" + y + "  at " + x + " " + z + "  (" + (int) Math.hypot(x, z) + " blocks away)  [/tp @s " + x + " " + (y + 2) + " " + z + "]", line);
			assertTrue(Math.abs(x) <= radius && Math.abs(z) <= radius, line);
			// Each earlier summit is at least as high and at least 600 blocks away horizontally.
			for (int[] p : out) assertTrue(p[1] >= y && Math.hypot(p[0] - x, p[2] - z) >= 600, line);
			out.add(new int[] {x, y, z});
		}
		return out;
	}

	@Test
	void peaksListHighestGroundGeneratingNothing() {
		int made = Game.WORLD.method_14178().generatedCount();
		List<int[]> peaks = peaks("/dalronix peaks", 3000);
		// An unchanged count shows the command sampled heights without generating chunks.
		assertEquals(made, Game.WORLD.method_14178().generatedCount());
		assertEquals(6, peaks.size());
		// The tallest is on a volcano cone, far above the plain.
		int[] top = peaks.get(0);
		// A positive mask at the top summit places it on a volcano, and it must stand more than
		// 300 above (0, 0).
		assertTrue(Volcanoes.maskAt(Game.NOISE, top[0], top[2]) > 0 && top[1] > height(0, 0) + 300);
	}

	@Test
	void peaksTakeARadius256To12000() {
		peaks("/dalronix peaks 1000", 1000);
		assertEquals(List.of("! Integer must not be less than 256, found 100 at position 15: ...nix peaks <--[HERE]"), Game.run("/dalronix peaks 100"));
		assertTrue(Game.run("/dalronix peaks x").get(0).startsWith("! Expected integer"));
	}

	@Test
	void volcanoesListNearestCraters() {
		List<String> lines = Game.run("/dalronix volcanoes");
		assertEquals("Nearest volcanoes:", lines.get(0));
		// A 16000 search serves as the reference; the command lists at most six of them.
		List<double[]> near = Volcanoes.near(Game.NOISE, 0, 0, 16000);
		assertEquals(Math.min(6, near.size()) + 1, lines.size());
		for (int i = 1; i < lines.size(); i++) {
			double[] v = near.get(i - 1);
			int x = (int) v[0], z = (int) v[1];
			// The width is twice v[2], truncated; the teleport target is 40 above ground.
			assertEquals("  crater at " + x + " " + z + ", " + (int) (2 * v[2]) + " blocks across  (" + (int) Math.hypot(x, z) + " blocks away)  [/tp @s "
					+ x + " " + (height(x, z) + 40) + " " + z + "]", lines.get(i));
		}
	}

	/** At a negative centre: nearest first, centres in their inner crater, the lowest cells included. */
	@Test
	void nearListsConesNearestFirst() {
		int x = -20000, z = -15000;
		List<double[]> near = Volcanoes.near(Game.NOISE, x, z, 5000);
		assertTrue(near.size() > 3);
		double last = 0;
		for (double[] v : near) {
			// Distances from the centre must never decrease.
			assertTrue(Math.hypot(v[0] - x, v[1] - z) >= last);
			last = Math.hypot(v[0] - x, v[1] - z);
			// Every listed centre has mask value 2.
			assertEquals(2, Volcanoes.maskAt(Game.NOISE, (int) v[0], (int) v[1]));
		}
		// The 5000-radius square's corners lie about 7071 away, so an 8200 search covers it; any
		// centre found inside the square must already be in the smaller list.
		for (double[] v : Volcanoes.near(Game.NOISE, x, z, 8200))
			if (Math.abs(v[0] - x) <= 5000 && Math.abs(v[1] - z) <= 5000) assertTrue(near.stream().anyMatch(n -> Arrays.equals(n, v)), Arrays.toString(v));
	}

	/** Height at (0, 0) for the mod's settings with other initial and final densities. */
	private static int walk(class_6953 r, class_6910 initial, class_6910 fin) {
		class_5284 s = Game.GENERATOR.method_41541().comp_349();
		class_5284 t = new class_5284(s.comp_474(), s.comp_475(), s.comp_476(),
				new class_6953(r.comp_420(), r.comp_539(), r.comp_484(), r.comp_423(), r.comp_424(), r.comp_485(), initial, fin), s.comp_478(), s.comp_479());
		return new class_3754(Game.GENERATOR.method_12098(), class_6880.class_6883.of(null, t))
				.method_16397(0, 0, class_2902.class_2903.field_13194, Game.WORLD, class_7138.method_41556(t, class_7655.load(), 1020304050L));
	}

	@Test
	void probeTrimStartsAboveEstimateWithSameHeights() {
		class_6953 r = Game.GENERATOR.method_41541().comp_349().comp_477();
		double[] cone = Volcanoes.near(Game.NOISE, 0, 0, 3000).get(0);
		int[] xz = {0, 0, (int) cone[0], (int) cone[1], -777, 5555};
		List<Integer> trim = new ArrayList<>(), full = new ArrayList<>();
		for (int i = 0; i < 6; i += 2) trim.add(height(xz[i], xz[i + 1]));
		// Solid 8 to 32 blocks above the trimmed walk's start at (0, 0).
		int start = -64 + (int) Math.ceil((TerrainTrim.height(Game.NOISE, 0, 0) + 80) / 16) * 16;
		class_6910 band = new class_6916.Op(3, r.comp_487(),
				new class_6916.Op(2, new class_6916.YGradient(start, start + 8, -1e4, 1), new class_6916.YGradient(start + 32, start + 40, 1, -1e4)));
		// Turns the trim off for the full heights; finally clears it so later tests trim again.
		System.setProperty("dalronix.noProbeTrim", "true");
		try {
			for (int i = 0; i < 6; i += 2) full.add(height(xz[i], xz[i + 1]));
			// With the trim off, the search finds the band's solid above start + 8.
			assertTrue(walk(r, r.comp_486(), band) > start + 8);
		} finally {
			System.clearProperty("dalronix.noProbeTrim");
		}
		// Trimmed and full heights agree at spawn, the nearest cone and (-777, 5555).
		assertEquals(trim, full);
		// With the trim on, the search never reaches the band and returns the real height at (0,
		// 0).
		assertEquals(trim.get(0), walk(r, r.comp_486(), band));
		// Not the mod's settings: initial density is not the surface_gradient reference.
		assertTrue(walk(r, ((class_6916.class_7051) r.comp_486()).comp_468().comp_349(), band) > start + 8);
	}
}
