// Stand-in for Util (class_156): the main worker pool, daemon threads named Worker-Main-N.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class class_156 {
	private static final AtomicInteger COUNT = new AtomicInteger(1);
	/**
	 * Vanilla builds a ForkJoinPool; this is a fixed thread pool.
	 */
	private static final ExecutorService MAIN = Executors.newFixedThreadPool(
			Math.max(2, Runtime.getRuntime().availableProcessors() - 1), r -> {
				Thread t = new Thread(r, "Worker-Main-" + COUNT.getAndIncrement());
				t.setDaemon(true);
				return t;
			});

	public static ExecutorService method_18349() {
		return MAIN;
	}
}
