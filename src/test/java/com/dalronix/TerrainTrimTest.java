package com.dalronix;

import static com.dalronix.Game.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

class TerrainTrimTest {
	static final class_5284 S = GENERATOR.method_41541().comp_349();
	static final class_2680 STONE = S.comp_475(), WATER = S.comp_476(), DIRT = class_2246.field_10566.method_9564();
	static final AtomicLong N = new AtomicLong();
	static final Set<Integer> PRIO = ConcurrentHashMap.newKeySet();
	static Object sky;

	/** A density counting its samples and the priorities of threads taking them. */
	record Spy(class_6910 f) implements class_6910 {
		public double method_40464(class_6912 p) {
			N.incrementAndGet();
			PRIO.add(Thread.currentThread().getPriority());
			return f.method_40464(p);
		}

		public class_6910 method_40469(class_6915 v) { return v.apply(new Spy(f.method_40469(v))); }
		public double comp_377() { return f.comp_377(); }
		public double comp_378() { return f.comp_378(); }
		public class_7243<? extends class_6910> method_41062() { return null; }
	}

	/** A chunk of WORLD counting block reads. */
	static class C extends class_2791 {
		long n;

		C(int x, int z) { super(new class_1923(x, z), WORLD); }

		public class_2680 get(int x, int y, int z) {
			n++;
			return super.get(x, y, z);
		}
	}

	/** The mod's settings with a Spy and this surface rule; not ours if the initial density is no reference. */
	static class_3754 gen(boolean ours, class_6686.class_6708 rule) {
		var r = S.comp_477();
		return new class_3754(GENERATOR.method_12098(), class_6880.class_6883.of(null, new class_5284(S.comp_474(), STONE, WATER,
				new class_6953(r.comp_420(), r.comp_539(), r.comp_484(), r.comp_423(), r.comp_424(), r.comp_485(),
						ours ? r.comp_486() : new Spy(r.comp_486()), new Spy(r.comp_487())), rule, S.comp_479())));
	}

	/** Cells of the mod's fill of chunk cx, cz: to the estimate + margin over it, at least sea level + 8. */
	static int cells(int cx, int cz, int margin) {
		double top = 71;
		for (int x = 0; x <= 16; x += 4) for (int z = 0; z <= 16; z += 4) top = Math.max(top, TerrainTrim.height(NOISE, cx * 16 + x, cz * 16 + z) + margin);
		return (int) Math.ceil((top + 64) / 8) + 1;
	}

	/** Whether an aquifer (sea level 1000, fluid flag set) gives air at open x, y, z, and its flag; in our fill if asked. */
	static List<Object> sky(int x, int y, int z, boolean fill) {
		var a = new class_6350.class_5832(new class_6568(NOISE, S.comp_474()), 1000, WATER);
		if (fill) TerrainTrim.beginFill(GENERATOR.method_41541());
		a.method_38317(new class_6910.class_6914(x, 0, z), -1);
		var s = a.method_38317(new class_6910.class_6914(x, y, z), -1);
		TerrainTrim.endFill();
		return List.of(s.method_26215(), a.method_38319());
	}

	/** Reads of our surface pass and of a full walk, and their diff; dirt 5 to 98 deep shows a wrong depth after the jump. */
	static long[] surface(int cx, int cz) {
		class_6686.class_6708 rule = c -> {
			var r = S.comp_478().apply(c);
			return (x, y, z) -> c.stoneDepthAbove > 4 && c.stoneDepthAbove < 99 ? DIRT : r.tryApply(x, y, z);
		};
		C[] c = {new C(cx, cz), new C(cx, cz)};
		for (C k : c) {
			GENERATOR.method_12088(new class_6748(), NOISE, new class_5138(List.of()), k);
			k.n = 0;
		}
		gen(true, rule).method_12110(new class_5138(List.of()), NOISE, c[0]);
		new class_6724(STONE).method_39106(NOISE, new class_4543(), null, false, new class_5868(), c[1], new class_6568(NOISE, S.comp_474()), rule);
		long[] r = {c[0].n, c[1].n, 0};
		for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = -64; y < 1600; y++) {
			if (c[0].get(x, y, z) == c[1].get(x, y, z)) continue;
			assertTrue(y > 16 && c[0].get(x, y, z) == STONE, "y " + y);
			r[2]++;
		}
		return r;
	}

	/** A new biome source that put column 0, 0 above the surface in sky, then lost its biomes. */
	static class_4766 primed() throws Exception {
		var b = class_7655.load().dimension(new class_2960("overworld")).method_12098();
		sky = b.method_38109(0, 100, 0, NOISE.method_42371());
		var f = class_4766.class.getDeclaredField("entries");
		f.setAccessible(true);
		f.set(b, List.of());
		return b;
	}

	@Test
	void fillOfOurWorldStopsAboveTheTerrain() {
		C[] c = {new C(-1, -3), new C(-1, -3)};
		long[] n = new long[2];
		for (int i = 0; i < 2; i++) {
			var g = gen(i == 0, S.comp_478());
			n[i] = -N.get();
			g.method_12088(new class_6748(), class_7138.method_41556(g.method_41541().comp_349(), class_7655.load(), 1020304050L), new class_5138(List.of()), c[i]);
			n[i] += N.get();
		}
		assertEquals(256 * (cells(-1, -3, 16) + 1), n[0]);
		assertEquals(256 * 209, n[1]); // not ours: all 208 cells
		for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = -64; y < 1600; y++) assertSame(c[1].get(x, y, z), c[0].get(x, y, z));
	}

	@Test
	void twoSettingsCheckedAtOnceKeepTheirOwnAnswers() throws Exception {
		var other = gen(false, S.comp_478()).method_41541().comp_349();
		var wrong = new AtomicLong();
		long end = System.nanoTime() + 500_000_000L;
		Thread t = new Thread(() -> { while (System.nanoTime() < end) if (TerrainTrim.isOurs(other)) wrong.incrementAndGet(); });
		t.start();
		while (System.nanoTime() < end) if (!TerrainTrim.isOurs(S)) wrong.incrementAndGet();
		t.join();
		assertEquals(0, wrong.get());
	}

	@Test
	void structuresRaiseTheCellsAndTheirErrorsKeepThem() {
		assertEquals(18, cells(List.of(piece(class_5847.BEARD_THIN, -592), piece(class_5847.field_28922, -600)))); // (71 + 64) / 8 + 1
		assertEquals(73, cells(List.of(piece(class_5847.BEARD_THIN, -600)))); // (508 + 64) / 8 + 1
		assertEquals(208, cells(null));
	}

	/** Cells of the mod's fill of ocean chunk -39, 20 (x -624 to -609) with these starts; null throws. */
	static int cells(List<class_3449> starts) {
		return TerrainTrim.cellCount(GENERATOR.method_41541(), NOISE, new C(-39, 20), new class_5138(starts), -8, 208);
	}

	/** A structure start with one piece from x, 0, 320 to x + 8, 500, 328. */
	static class_3449 piece(class_5847 fit, int x) {
		return new class_3449(new class_3195(new class_3195.class_7302(null, fit)) {
			protected Optional<class_7150> method_38676(class_7149 c) { return null; }
			public class_7151<?> method_41618() { return null; }
		}, List.of(new class_3443(new class_3341(x, 0, 320, x + 8, 500, 328)) {}));
	}

	@Test
	void openSkyIsAirWithoutTheAquifer() {
		assertEquals(List.of(true, false), sky(0, 200, 0, true));
		assertEquals(List.of(true, false), sky(-2332, 330, -2350, true)); // above 320, on a cone
		assertEquals(List.of(false, true), sky(0, 100, 0, true)); // within 48 of the surface
		assertEquals(List.of(false, true), sky(0, 200, 0, false));
	}

	@Test
	void fastSurfaceMatchesAFullWalk() {
		long[] r = surface(-146, -147); // high on a cone
		assertTrue(r[0] * 4 < r[1]);
		assertTrue(r[2] > 0); // deep interior left stone
	}

	@Test
	void skyBiomesComeFromTheCache() throws Exception {
		var s = NOISE.method_42371();
		var b = primed();
		assertSame(GENERATOR.method_12098().method_38167(s.method_40444(0, 200, 0)), sky);
		assertSame(sky, b.method_38109(0, 200, 0, s));
		assertThrows(NullPointerException.class, () -> b.method_38109(0, 0, 0, s)); // below the surface
	}

	@Test
	void freezePassLeavesVolcanicRockBare() {
		var c = WORLD.method_14178().method_12121(-160, -87); // a cold volcano flank
		var rock = Set.of(class_2246.field_23869, class_2246.field_22091, class_2246.field_10092, class_2246.field_27165);
		int snow = 0, bare = 0;
		for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
			int h = c.method_12005(class_2902.class_2903.field_13194, x, z);
			if (rock.contains(c.get(x, h - 1, z).method_26204())) bare++;
			else if (c.get(x, h - 1, z).method_27852(class_2246.field_10477)) snow++;
		}
		assertTrue(bare > 0 && snow > 0);
		assertEquals(256, bare + snow); // snow on all but the rock
	}

	@Test
	void workersRunAtPriority3OncePlaying() {
		var server = new class_1132();
		server.setOverworld(new class_3218(server, gen(true, S.comp_478()), class_7655.load(), 1020304050L));
		var w = server.method_30002().method_14178();
		assertEquals(Set.of(5), ran(() -> server.method_3774(null)));
		assertEquals(Set.of(3), ran(() -> w.method_12121(9, 0)));
		server.method_3782();
		assertEquals(Set.of(5), ran(() -> w.method_12121(10, 0)));
		server.method_3774(null); // playing again
	}

	static Set<Integer> ran(Runnable r) {
		PRIO.clear();
		r.run();
		return PRIO;
	}
}
