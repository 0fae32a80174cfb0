/*
 * Tests the lodspeed command and the rate limit it puts on DH generation. restart reruns the
 * limiter's private load by reflection and stores the result in its rate field, as the mod does
 * when loaded, optionally after writing the config file first. Timing tests measure
 * DhChunkGenerator, DhRoughSurfaceGenerator and DhInternalServerGenerator calls with ms. Each test
 * ends with the limit off.
 */
package com.dalronix;

import static org.junit.jupiter.api.Assertions.*;

import com.seibel.distanthorizons.common.wrappers.world.ServerLevelWrapper;
import com.seibel.distanthorizons.common.wrappers.worldGeneration.*;
import com.seibel.distanthorizons.common.wrappers.worldGeneration.DhChunkGenerator.Event;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import org.junit.jupiter.api.*;

class LodRateLimitTest {
	static final Path FILE = Path.of("config/dalronix.properties");
	static final ServerLevelWrapper LEVEL = ServerLevelWrapper.getWrapper(Game.WORLD);
	/**
	 * Shared with DhPregenCommandTest, which times it during a pregen.
	 */
	static final DhChunkGenerator CHUNKS = new DhChunkGenerator(LEVEL);

	@AfterEach
	void off() {
		Game.run("/dalronix lodspeed off");
	}

	/** Restarts the limit as the mod does when loaded, from file (when given), and asks for it. */
	static String restart(String file) throws Exception {
		// With null the file keeps whatever the last command wrote.
		if (file != null) Files.writeString(FILE, file);
		Method load = LodRateLimit.class.getDeclaredMethod("load");
		Field rate = LodRateLimit.class.getDeclaredField("perTenSeconds");
		load.setAccessible(true);
		rate.setAccessible(true);
		// perTenSeconds is static, so both the call and the store use a null receiver.
		rate.set(null, load.invoke(null));
		return Game.run("/dalronix lodspeed").get(0);
	}

	static long ms(Runnable r) {
		long t = System.nanoTime();
		r.run();
		// Integer division truncates to whole milliseconds.
		return (System.nanoTime() - t) / 1_000_000;
	}

	@Test
	void lodspeedSetsPersistsAndLoads() throws Exception {
		assertEquals("Distant Horizons generation has no speed limit.", restart(null));
		assertEquals(List.of("Distant Horizons will now generate at most 200 chunks per 10 seconds."), Game.run("/dalronix lodspeed 200"));
		assertTrue(Files.readString(FILE).contains("lodChunksPer10Seconds=200"));
		assertEquals("Distant Horizons generates at most 200 chunks per 10 seconds.", restart(null));
		assertEquals(List.of("Distant Horizons speed limit removed."), Game.run("/dalronix lodspeed off"));
		assertTrue(Files.readString(FILE).contains("lodChunksPer10Seconds=0"));
		assertTrue(Game.run("/dalronix lodspeed 10").get(0).startsWith("! Integer must not be less than 50"));
		assertTrue(Game.run("/dalronix lodspeed 5000").get(0).startsWith("! Integer must not be more than 2000"));
		// A file value above the command's maximum of 2000 is clamped to 2000 on load.
		assertTrue(restart("lodChunksPer10Seconds=5000").contains(" 2000 chunks"));
		// A non-numeric value loads as no limit.
		assertEquals("Distant Horizons generation has no speed limit.", restart("lodChunksPer10Seconds=x"));
	}

	@Test
	void dhGenerationSlowsToTheLimit() {
		Runnable ten = () -> {
			// Ten distinct chunks: i = 0 gives (-2, 0) and i = 9 gives (2, 1).
			for (int i = 0; i < 10; i++) CHUNKS.generateChunks(new Event(i % 5 - 2, i / 5, 1, 1));
		};
		long free = ms(ten);
		Game.run("/dalronix lodspeed 50");
		long limited = ms(ten);
		// At 50 per 10 s each chunk costs 200 ms, so ten take about 2 s; the lower bound is 1750
		// ms.
		assertTrue(limited >= 1750 && limited - free < 2600, free + " / " + limited + " ms");
	}

	@Test
	void chargesWidthSquaredAndOnePerRoughTile() {
		DhRoughSurfaceGenerator rough = new DhRoughSurfaceGenerator(LEVEL);
		DhInternalServerGenerator server = new DhInternalServerGenerator(LEVEL);
		Game.run("/dalronix lodspeed 50");
		long four = ms(() -> {
			CHUNKS.generateChunks(new Event(-1, -1, 2, 2));
			rough.generateSurface(LEVEL.dataSource, 0, 0, 16, 16);
		});
		long one = four + ms(() -> server.generateChunksViaInternalServer(new Event(0, 0, 1, 1)));
		// The bounds on one sit 200 ms above those on four: the single extra chunk at 50 per 10 s.
		assertTrue(four >= 790 && four < 1400 && one >= 990 && one < 1600, four + " / " + one + " ms");
	}

	@Test
	void rateChangeFreesAWaitingThread() throws Exception {
		Game.run("/dalronix lodspeed 50");
		// Sixteen chunks (4 × 4) use up the allowance, so the next call must wait.
		CHUNKS.generateChunks(new Event(-2, -2, 4, 4));
		CompletableFuture<Long> wait = CompletableFuture.supplyAsync(() -> ms(() -> CHUNKS.generateChunks(new Event(0, 0, 1, 1))));
		Thread.sleep(300);
		// Raising the rate must release the waiting call instead of letting it sleep out the old
		// rate.
		Game.run("/dalronix lodspeed 2000");
		assertTrue(wait.get() < 1600, wait.get() + " ms");
	}
}
