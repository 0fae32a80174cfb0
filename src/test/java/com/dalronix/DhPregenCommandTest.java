/*
 * Tests the /dalronix pregen command end to end through Game.run, whose output list keeps
 * receiving lines the pregen prints after the call returns. Starting a pregen must set two DH
 * config overrides, read here by reflection, put DH worker threads at normal priority and let
 * world generation run despite a full LOD builder queue. Stopping or completing must clear the
 * overrides and restore priorities. The auto-pregen test drives player joins with a system
 * property. cleanUp releases the held LOD builder task and stops any pregen and speed limit, so
 * each test starts without either.
 */
package com.dalronix;

import static org.junit.jupiter.api.Assertions.*;

import com.seibel.distanthorizons.api.enums.worldGeneration.EDhApiGeneratorPlan;
import com.seibel.distanthorizons.common.wrappers.worldGeneration.DhChunkGenerator.Event;
import com.seibel.distanthorizons.core.config.Config;
import com.seibel.distanthorizons.core.util.threading.ThreadPoolUtil;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import net.minecraft.class_2535;
import net.minecraft.class_3222;
import org.junit.jupiter.api.*;

class DhPregenCommandTest {
	/**
	 * Shared start of the first line: a 32-chunk radius is 32 × 16 = 512 blocks.
	 */
	static final String START = "Pre-generating Distant Horizons LODs 512 blocks around you (32 chunk radius).";
	/**
	 * Holds one LOD builder task until counted down in cleanUp, which runs even when a test fails.
	 */
	final CountDownLatch latch = new CountDownLatch(1);

	@AfterEach
	void cleanUp() {
		// Frees the blocked task so the builder can drain its queued no-ops before later tests
		// run.
		latch.countDown();
		System.clearProperty("dalronix.autoPregen");
		Game.run("/dalronix pregen stop");
		Game.run("/dalronix lodspeed off");
	}

	/** The overrides dalronix holds: generator plan and thread run-time ratio. */
	static List<Object> overrides() throws Exception {
		// apiValue is read by reflection; null means dalronix holds no override for that entry.
		Field f = Config.Entry.class.getDeclaredField("apiValue");
		f.setAccessible(true);
		return Arrays.asList(f.get(Config.Common.WorldGenerator.generatorPlan), f.get(Config.Common.MultiThreading.threadRunTimeRatio));
	}

	/** The priorities of DH's worker threads. */
	static List<Integer> priorities() {
		ThreadPoolUtil.LOD_BUILDER.getQueueSize();
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("DH-")).map(Thread::getPriority).toList();
	}

	static void await(List<String> out, String line, int seconds) throws Exception {
		// Polls every 100 ms, so 5 seconds allows 50 checks, and ends early once the line has
		// arrived.
		for (int i = 0; i < seconds * 10 && !out.contains(line); i++) Thread.sleep(100);
		assertTrue(out.contains(line), out::toString);
	}

	static void until(long millis) throws Exception {
		// Sleeps up to an absolute time; Math.max turns a time already past into zero, because
		// Thread.sleep rejects negative values.
		Thread.sleep(Math.max(0, millis - System.currentTimeMillis()));
	}

	@Test
	void pregenRunsWithOverridesAndBoostReportsAndStops() throws Exception {
		assertEquals(List.of("! No pregen running."), Game.run("/dalronix pregen stop"));
		assertEquals(List.of("No pregen running."), Game.run("/dalronix pregen status"));
		assertTrue(Game.run("/dalronix pregen 8").get(0).startsWith("! Integer must not be less than 32"));
		// Baseline taken before the pregen, to compare against once it stops.
		List<Integer> before = priorities();
		// The LOD builder is held with a backlog past DH's own bound of 64.
		ThreadPoolUtil.LOD_BUILDER.execute(() -> {
			try { latch.await(); } catch (InterruptedException e) {}
		});
		// The blocked task plus 100 queued no-ops exceed 64, so the next line confirms generation
		// is held before the pregen starts.
		for (int i = 0; i < 100; i++) ThreadPoolUtil.LOD_BUILDER.execute(() -> {});
		assertFalse(ThreadPoolUtil.worldGenThreadsCanRun());
		List<String> out = Game.run("/dalronix pregen 32");
		assertEquals(List.of(START + " Progress every 10 s; you can keep playing."), out);
		assertEquals(List.of(EDhApiGeneratorPlan.CHUNKS_ONLY, 1.0), overrides());
		assertTrue(priorities().stream().allMatch(p -> p == Thread.NORM_PRIORITY));
		assertTrue(ThreadPoolUtil.worldGenThreadsCanRun());
		// A second start is refused while one runs, whatever its mode.
		assertTrue(Game.run("/dalronix pregen 32 fast").get(0).startsWith("! A pregen is already running"));
		assertTrue(Game.run("/dalronix pregen status").get(0).startsWith("Distant Horizons generation: "));
		// Nothing waits for the speed limit while a pregen runs.
		Game.run("/dalronix lodspeed 50");
		long t = System.nanoTime();
		for (int i = 0; i < 10; i++) LodRateLimitTest.CHUNKS.generateChunks(new Event(0, 0, 1, 1));
		// At 50 chunks per 10 s, ten 1 × 1 chunks would take about 2 s if limited; finishing under
		// 1.5 s shows the limit is skipped.
		assertTrue(System.nanoTime() - t < 1_500_000_000L);
		// Waits up to 12 s (120 × 100 ms) for the pregen's first progress line.
		for (int i = 0; i < 120 && out.size() < 2; i++) Thread.sleep(100);
		assertTrue(out.get(1).startsWith("Distant Horizons generation: "), out::toString);
		// Stop prints nothing to its own source; the cancel message arrives in the pregen's output
		// list.
		assertEquals(List.of(), Game.run("/dalronix pregen stop"));
		await(out, "Distant Horizons pregen stopped: cancelled", 5);
		assertEquals(Arrays.asList(null, null), overrides());
		assertEquals(before, priorities());
		assertFalse(ThreadPoolUtil.worldGenThreadsCanRun());
	}

	@Test
	void fastPregenCompletes() throws Exception {
		List<String> out = Game.run("/dalronix pregen 32 fast");
		assertEquals(START + " Fast mode: rough terrain now, full detail fills in as you play. Progress every 10 s; you can keep playing.", out.get(0));
		assertEquals(List.of(EDhApiGeneratorPlan.SURFACE_ONLY, 1.0), overrides());
		// Allows up to 120 s for the 32-chunk radius to finish.
		await(out, "Distant Horizons pregen complete.", 120);
		assertEquals(Arrays.asList(null, null), overrides());
	}

	@Test
	void autoPregenStartsOnceAfterJoinOnlyWithTheProperty() throws Exception {
		// A joins without the property, B with it 2 s later, C 2 s after B: only B's start (at ~8 s) may come.
		Runnable join = () -> Game.SERVER.method_3760().method_14570(new class_2535(), new class_3222(Game.WORLD));
		join.run();
		Thread.sleep(2000);
		// Set after A joins and before B, so only later joins see it.
		System.setProperty("dalronix.autoPregen", "32");
		long t = System.currentTimeMillis();
		join.run();
		Thread.sleep(2000);
		join.run();
		until(t + 7000);
		// Nothing may start within 7 s of B's join.
		assertFalse(DhPregenCommand.isRunning());
		while (!DhPregenCommand.isRunning() && System.currentTimeMillis() < t + 12000) Thread.sleep(50);
		assertTrue(DhPregenCommand.isRunning());
		Game.run("/dalronix pregen stop");
		// C joined about 2 s after B, so a start from C would land near 10 s; still not running at
		// 11 s shows only one start was scheduled.
		until(t + 11000);
		assertFalse(DhPregenCommand.isRunning());
	}
}
