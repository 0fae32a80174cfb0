// Stand-in for Distant Horizons' thread pools (ThreadPoolUtil): daemon "DH-" world-gen workers and the chunk-to-LOD builder.
package com.seibel.distanthorizons.core.util.threading;

import com.seibel.distanthorizons.core.config.Config;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

public final class ThreadPoolUtil {
	private static final AtomicInteger THREADS = new AtomicInteger();
	/** World-gen workers pause while the LOD builder has this many chunks waiting. */
	private static final int MAX_LOD_BACKLOG = 64;
	public static final DhExecutor LOD_BUILDER = new DhExecutor("DH-Chunk-To-Lod-Builder-", 1);
	/** Two workers: DH's background generation and a pregen can run side by side. */
	public static final DhExecutor WORLD_GEN = new DhExecutor("DH-World-Gen-", 2);

	private ThreadPoolUtil() {}

	public static boolean worldGenThreadsCanRun() {
		return LOD_BUILDER.getQueueSize() < MAX_LOD_BACKLOG;
	}

	private static DhExecutor getChunkToLodBuilderExecutor() { return LOD_BUILDER; }

	/** Before each unit of work: waits while workers may not run; false once stop holds. */
	public static boolean awaitRun(BooleanSupplier stop) throws InterruptedException {
		while (!worldGenThreadsCanRun() && !stop.getAsBoolean()) Thread.sleep(20);
		return !stop.getAsBoolean();
	}

	/** After a unit of work that began at startNanos: rests per threadRunTimeRatio. */
	public static void rest(long startNanos) throws InterruptedException {
		double r = Config.Common.MultiThreading.threadRunTimeRatio.get();
		if (r > 0 && r < 1) Thread.sleep((long) ((System.nanoTime() - startNanos) / 1e6 * (1 / r - 1)));
	}

	public static final class DhExecutor extends ThreadPoolExecutor {
		DhExecutor(String name, int threads) {
			super(threads, threads, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
				Thread t = new Thread(r, name + THREADS.incrementAndGet());
				t.setDaemon(true);
				t.setPriority(Thread.NORM_PRIORITY - 2);
				return t;
			});
			prestartAllCoreThreads();
		}

		public int getQueueSize() { return getQueue().size(); }
	}
}
