// Stand-in for ServerChunkManager (class_3215, ServerChunkCache): full chunks (biomes, noise, surface, snow) made on the Worker-Main pool, the latest kept.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

public class class_3215 extends class_2802 {
	private static final int KEEP = 256;
	private final class_5539 world;
	private final class_3754 generator;
	private final class_7138 noiseConfig;
	/**
	 * This is always empty, so no structure start reaches the noise or surface steps.
	 */
	private final class_5138 structures = new class_5138(List.of());
	private final AtomicInteger generated = new AtomicInteger();
	/**
	 * Only the 256 most recently used chunks are kept, so a dropped chunk is generated again on
	 * its next request; the game keeps chunks by tickets instead.
	 */
	private final Map<Long, CompletableFuture<class_2791>> chunks = new LinkedHashMap<>(KEEP, 0.75f, true) {
		protected boolean removeEldestEntry(Map.Entry<Long, CompletableFuture<class_2791>> eldest) {
			return size() > KEEP;
		}
	};

	public class_3215(class_5539 world, class_3754 generator, class_7138 noiseConfig) {
		this.world = world;
		this.generator = generator;
		this.noiseConfig = noiseConfig;
	}

	public class_2794 method_12129() {
		return generator;
	}

	public class_7138 method_41248() {
		return noiseConfig;
	}

	/** The full chunk, generated once on the Worker-Main pool (in place when already on it) while the caller waits. */
	public class_2791 method_12121(int chunkX, int chunkZ) {
		CompletableFuture<class_2791> chunk, mine = new CompletableFuture<>();
		synchronized (chunks) {
			chunk = chunks.computeIfAbsent(key(chunkX, chunkZ), k -> mine);
		}
		if (chunk == mine) mine.completeAsync(() -> generate(chunkX, chunkZ),
				Thread.currentThread().getName().startsWith("Worker-Main") ? Runnable::run : class_156.method_18349());
		return chunk.join();
	}

	private class_2791 generate(int chunkX, int chunkZ) {
		class_2791 chunk = new class_2791(new class_1923(chunkX, chunkZ), world);
		generator.method_38275(noiseConfig, chunk);
		generator.method_12088(new class_6748(), noiseConfig, structures, chunk);
		generator.method_12110(structures, noiseConfig, chunk);
		// Apart from this top-block pass, no carving, feature or lighting step runs, unlike the
		// game's chunk status pipeline.
		class_2680 snow = class_2246.field_10477.method_9564();
		for (int x = chunk.method_12004().method_8326(); x < chunk.method_12004().method_8326() + 16; x++) {
			for (int z = chunk.method_12004().method_8328(); z < chunk.method_12004().method_8328() + 16; z++) {
				class_2338 top = new class_2338(x, chunk.method_12005(class_2902.class_2903.field_13194, x & 15, z & 15), z);
				if (chunk.method_16359(x >> 2, top.method_10264() >> 2, z >> 2).comp_349().method_8696(chunk, top)) chunk.method_12010(top, snow, false);
			}
		}
		generated.incrementAndGet();
		return chunk;
	}

	private static long key(int chunkX, int chunkZ) {
		return (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL;
	}

	public boolean method_12123(int chunkX, int chunkZ) {
		CompletableFuture<class_2791> chunk;
		synchronized (chunks) {
			chunk = chunks.get(key(chunkX, chunkZ));
		}
		return chunk != null && chunk.isDone();
	}

	/** How many chunks were generated so far. */
	public int generatedCount() {
		return generated.intValue();
	}
}
