/*
 * Decodes the mod's worldgen JSON through the codecs and checks the results against the terrain
 * the shared Game instances build, or against recomputations. Volcanoes.near and Volcanoes.maskAt
 * locate the volcanoes the checks are keyed to. gate redoes the structure's checks step by step to
 * predict each placement. decode, density and height are shared by the tests, and decode's
 * IllegalArgumentException is what assertError inspects.
 */
package com.dalronix;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import java.io.InputStreamReader;
import java.util.*;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class WorldgenTypesTest {
	/**
	 * The heightmap type behind every surface height here; only gate's check for 2 reads
	 * field_13195 instead.
	 */
	static final class_2902.class_2903 WG = class_2902.class_2903.field_13194;
	/**
	 * Left without its closing brace, so callers end it with "}" or add fields first, as the mask
	 * and cache variants do.
	 */
	static final String CONE = "{\"type\":\"dalronix:volcano\",\"noise_x\":\"dalronix:volcano_x\",\"noise_z\":\"dalronix:volcano_z\",\"noise_pick\":\"dalronix:volcano_pick\"";

	static <T> T decode(Codec<T> codec, String json) {
		return codec.decode(JsonParser.parseString(json));
	}

	/** A density function from JSON with its noises bound to the game's, as the game binds the router's. */
	static class_6910 density(String json) {
		// method_40469 walks the decoded tree. apply keeps each function as it is, and
		// method_42358 rebuilds each noise from its noiseData with Game.NOISE.method_41558 of its
		// method_40230 value.
		return decode(class_6910.field_37059, json).method_40469(new class_6910.class_6915() {
			public class_6910 apply(class_6910 f) {
				return f;
			}

			public class_6910.class_7270 method_42358(class_6910.class_7270 n) {
				return new class_6910.class_7270(n.noiseData(), Game.NOISE.method_41558(n.noiseData().method_40230().get()));
			}
		});
	}

	static int height(int x, int z, class_2902.class_2903 type) {
		return Game.GENERATOR.method_16397(x, z, type, Game.WORLD, Game.NOISE);
	}

	@Test
	void shippedPackBuildsCratersOfVolcanicRock() {
		// The offsets below read c as centre x, centre z and radius of the first volcano within
		// 16000 of the origin.
		double[] c = Volcanoes.near(Game.NOISE, 0, 0, 16000).get(0);
		// The same cone is decoded three ways: as plain height, as mask values, and wrapped in
		// column_cache, which must return the plain height unchanged.
		class_6910 cone = density(CONE + "}"), mask = density(CONE + ",\"mask\":true}");
		class_6910 cached = density("{\"type\":\"dalronix:column_cache\",\"argument\":" + CONE + "}}");
		Set<class_2248> tops = new HashSet<>();
		// the chunk where the inner crater (mask 2) ends, and one half way down the slope
		for (double f : new double[] {0.1, 0.5}) {
			// Steps f times the radius east of the centre, then & ~15 rounds down to a chunk's
			// first block, negatives included: centre 1000, radius 300 and f 0.1 give 1030, then
			// 1024.
			int x0 = (int) (c[0] + f * c[2]) & ~15, z0 = (int) c[1] & ~15;
			class_2791 chunk = Game.WORLD.method_14178().method_12121(x0 >> 4, z0 >> 4);
			for (int x = x0; x < x0 + 16; x++) for (int z = z0; z < z0 + 16; z++) {
				var p = new class_6910.class_6914(x, 0, z);
				double m = Volcanoes.maskAt(Game.NOISE, x, z), h = cone.method_40464(p);
				int top = chunk.method_12005(WG, x & 15, z & 15);
				assertEquals(m, mask.method_40464(p));
				assertEquals(h, cached.method_40464(p));
				// the cone stands on the plain terrain (90 ± 70 blocks)
				assertTrue(h > 400 && top - h > 10 && top - h < 170, x + "," + z + ": " + top + " " + h);
				class_2248 block = chunk.get(x, top - 1, z).method_26204();
				assertEquals(m == 2 ? class_2246.field_10092 : class_2246.field_23869, block, x + "," + z);
				tops.add(block);
			}
		}
		// Both kinds must turn up among the 512 columns, which needs the f 0.1 chunk to cross the
		// edge of the mask-2 region.
		assertEquals(2, tops.size());
	}

	@Test
	void slopeRuleMarksSteepGround() {
		// Chunk (2, 0) covers x 32 to 47 and z 0 to 15, the range looped below, so z serves
		// directly as the local coordinate.
		class_2791 chunk = Game.WORLD.method_14178().method_12121(2, 0);
		class_6686.class_6694 ctx = new class_6686.class_6694(chunk, Game.NOISE);
		class_6686.class_6692 steep = decode(class_6686.class_6693.CODEC, "{\"type\":\"dalronix:slope\"}").apply(ctx);
		Set<Boolean> seen = new HashSet<>();
		for (int x = 32; x < 48; x++) for (int z = 0; z < 16; z++) {
			ctx.initHorizontalContext(x, z, 0);
			seen.add(steep.method_39069());
			assertEquals(steep.method_39069() ? class_2246.field_10115 : class_2246.field_10219,
					chunk.get(x, chunk.method_12005(WG, x & 15, z) - 1, z).method_26204(), x + "," + z);
		}
		assertEquals(2, seen.size());
	}

	/** Defaults reach 2, min_drop 6: at a chunk edge the samples span 2 blocks instead of 4, so a rise counts double. */
	@Test
	void slopeScalesTheDropAtChunkEdges() {
		// At x 0 the samples span 2 blocks and reach the rise at x 2, so 3 counts as 6 and meets
		// min_drop, while 2 counts only as 4.
		assertTrue(steep(0, 8, 2, -1, 3));
		assertFalse(steep(0, 8, 2, -1, 2));
		assertTrue(steep(15, 8, 13, -1, 3));
		assertTrue(steep(8, 15, -1, 13, 3));
		// Here the column is at an x edge, but the rise lies along z 10, inside on that axis, so
		// the span stays 4 and 3 stays below 6.
		assertFalse(steep(0, 8, -1, 10, 3));
		// Inside the chunk a rise counts once: 3 fails and 6 meets min_drop.
		assertFalse(steep(8, 8, 10, -1, 3));
		assertTrue(steep(8, 8, 10, -1, 6));
	}

	/** The slope condition at local x, z over flat ground with a rise of the given height along local x = lineX or z = lineZ. */
	static boolean steep(int x, int z, int lineX, int lineZ, int rise) {
		class_2791 chunk = new class_2791(new class_1923(0, 0), Game.WORLD);
		// Only the line's columns get a stack rise blocks high from method_31607 up, and every
		// other column stays empty, giving a step of exactly rise.
		for (int i = 0; i < 16; i++) for (int j = 0; j < 16; j++) for (int y = 0; y < rise; y++)
			if (i == lineX || j == lineZ) chunk.set(i, chunk.method_31607() + y, j, class_2246.field_10340.method_9564());
		class_6686.class_6694 ctx = new class_6686.class_6694(chunk, Game.NOISE);
		ctx.initHorizontalContext(x, z, 0);
		return decode(class_6686.class_6693.CODEC, "{\"type\":\"dalronix:slope\"}").apply(ctx).method_39069();
	}

	@Test
	void gateYieldsExactlyWhereItsConditionsHold() {
		class_3195 byDefault = class_7655.load().holder(class_7924.field_41246, new class_2960("dalronix:gated_test")).comp_349();
		JsonObject json = JsonParser.parseReader(new InputStreamReader(
				ClassLoader.getSystemResourceAsStream("data/dalronix/worldgen/structure/gated_test.json"))).getAsJsonObject();
		json.addProperty("min_surface", 80);
		json.addProperty("max_surface", 110);
		json.addProperty("max_drop", 3);
		json.addProperty("radius", 10);
		class_3195 set = class_3195.field_37744.decode(json);
		Set<Integer> seen = new HashSet<>();
		List<int[]> at = new ArrayList<>();
		for (int x = -5200; x <= 1200; x += 1600) for (int z = -5200; z <= 1200; z += 1600) at.add(new int[] {x, z});
		// round the foot of a cone, where the mask falls to 0.2
		double[] c = Volcanoes.near(Game.NOISE, 0, 0, 16000).get(0);
		for (double a = 0; a < 6; a += 0.4) at.add(new int[] {(int) (c[0] + 0.96 * c[2] * Math.cos(a)) & ~15, (int) (c[1] + 0.96 * c[2] * Math.sin(a)) & ~15});
		for (int[] xz : at) {
			int x = xz[0], z = xz[1];
			var ctx = new class_3195.class_7149(Game.GENERATOR, Game.NOISE, new class_1923(x >> 4, z >> 4), Game.WORLD);
			// a's arguments stand for the structure's defaults and b's for the overrides above, so
			// each prediction pairs with one decoded structure.
			int a = gate(x, z, 0, 4096, 8, 6), b = gate(x, z, 80, 110, 3, 10);
			// When gate finds no failing check, the structure must start at x + 9; otherwise there
			// must be no placement.
			assertEquals(a == 5 ? Optional.of(x + 9) : Optional.empty(), byDefault.method_47932(ctx).map(p -> p.position().method_10263()), x + "," + z);
			assertEquals(b == 5 ? Optional.of(x + 9) : Optional.empty(), set.method_47932(ctx).map(p -> p.position().method_10263()), x + "," + z);
			seen.add(a);
			seen.add(b);
		}
		// All six results must occur, so every check in gate both failed somewhere and let a
		// placement through somewhere.
		assertEquals(6, seen.size(), "branches seen: " + seen);
	}

	/** Which of the gate's checks fails at (x, z): 0 too low, 1 too high, 2 under water, 3 volcano, 4 too steep, 5 none. */
	static int gate(int x, int z, int min, int max, int drop, int r) {
		int s = height(x, z, WG);
		if (s < min || s > max) return s < min ? 0 : 1;
		if (height(x, z, class_2902.class_2903.field_13195) != s) return 2;
		if (Volcanoes.maskAt(Game.NOISE, x, z) > 0.2) return 3;
		int lo = s, hi = s;
		for (int k = 0; k < 4; k++) {
			// (k & 1) * 2r - r and (k & 2) * r - r are each -r or +r, so k 0 to 3 visit the four
			// corners; with r 6 these are (-6, -6), (6, -6), (-6, 6) and (6, 6).
			int h = height(x + (k & 1) * 2 * r - r, z + (k & 2) * r - r, WG);
			lo = Math.min(lo, h);
			hi = Math.max(hi, h);
		}
		// A spread equal to drop still passes: with drop 8, heights from 70 to 78 give 5.
		return hi - lo > drop ? 4 : 5;
	}

	@Test
	void decodingErrorsAreReported() {
		assertError("No key min_surface", class_3195.field_37744, "{\"type\":\"dalronix:gated\",\"biomes\":[],\"structure\":{\"type\":\"buried_treasure\",\"biomes\":[]}}");
		assertError("Value 0 outside of range [1:7]", class_6686.class_6693.CODEC, "{\"type\":\"dalronix:slope\",\"reach\":0}");
		assertError("Value 300 outside of range [1:256]", class_6686.class_6693.CODEC, "{\"type\":\"dalronix:slope\",\"min_drop\":300}");
		// The trailing space keeps this from matching a longer key such as min_surface, since the
		// message reads "No key min in" followed by the JSON.
		assertError("No key min ", class_6686.class_6693.CODEC, "{\"type\":\"dalronix:volcanic\"}");
	}

	static void assertError(String message, Codec<?> codec, String json) {
		String m = assertThrows(IllegalArgumentException.class, () -> decode(codec, json)).getMessage();
		assertTrue(m.contains(message), m);
	}
}
