package com.dalronix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * /dalronix pregen &lt;chunkRadius&gt; [fast] — asks Distant Horizons to pre-generate
 * LODs around the command source through DH's PregenManager. Reflection-driven
 * so we never link against DH internals.
 *
 * The default mode overrides DH's generator plan to CHUNKS_ONLY for the run;
 * "fast" overrides it to SURFACE_ONLY instead.
 */
public final class DhPregenCommand {
	private DhPregenCommand() {}

	/**
	 * Created on first use and kept, so status and stop query the same manager that started the
	 * run.
	 */
	private static Object manager;
	/**
	 * Null before the first start; a completed future also counts as "not running".
	 */
	private static CompletableFuture<?> running;
	private static ScheduledExecutorService ticker;

	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("dalronix")
				.then(class_2170.method_9247("pregen").requires(s -> s.method_9259(2))
						.then(class_2170.method_9247("status").executes(DhPregenCommand::status))
						.then(class_2170.method_9247("stop").executes(DhPregenCommand::stop))
						.then(class_2170.method_9244("chunkRadius", IntegerArgumentType.integer(32, 4096))
								.executes(c -> start(c, false))
								.then(class_2170.method_9247("fast").executes(c -> start(c, true))))));
	}

	/**
	 * Auto-start when launched with -Dgrandvistas.autoPregen=&lt;chunkRadius&gt;[ fast]:
	 * 8 s after the first player joins, runs "/dalronix pregen &lt;spec&gt;" as that
	 * player with permission level 4. No -D property = nothing happens.
	 */
	/** one kick per JVM. */
	private static volatile boolean autoStarted;

	public static void onPlayerJoined(class_3222 player) {
		String spec = System.getProperty("dalronix.autoPregen", "").trim();
		// The first join that sees a non-empty spec claims the single auto-start; a blank property
		// never sets the flag.
		if (spec.isEmpty() || autoStarted) return;
		autoStarted = true;
		MinecraftServer server = player.method_5682();
		Thread t = new Thread(() -> {
			// An interrupted wait abandons the auto-start for good, because the flag is already
			// set.
			try { Thread.sleep(8000); } catch (InterruptedException e) { return; }
			// The wait runs on its own thread, so the command is handed to the server to run
			// there.
			server.execute(() -> server.method_3734().method_44252(
					player.method_5671().method_9206(4), "dalronix pregen " + spec));
		}, "Grand Vistas auto pregen");
		// Daemon, so a pending auto-start never keeps the JVM alive at shutdown.
		t.setDaemon(true);
		t.start();
	}

	/** True while a pregen this mod started is still running. */
	public static boolean isRunning() {
		CompletableFuture<?> r = running;
		return r != null && !r.isDone();
	}

	private static Object manager() throws ReflectiveOperationException {
		if (manager == null) {
			manager = Class.forName("com.seibel.distanthorizons.core.generation.PregenManager")
					.getConstructor().newInstance();
		}
		return manager;
	}

	/**
	 * Synchronized together with status and stop, so checking `running` and replacing it cannot
	 * interleave between two command invocations.
	 */
	private static synchronized int start(CommandContext<class_2168> c, boolean fast) {
		class_2168 source = c.getSource();
		if (running != null && !running.isDone()) {
			source.method_9213(class_2561.method_43470(
					"A pregen is already running. /dalronix pregen status, or /dalronix pregen stop"));
			return 0;
		}
		// The argument type limits the radius to 32..4096.
		int radius = IntegerArgumentType.getInteger(c, "chunkRadius");
		class_3218 world = source.method_9225() != null ? source.method_9225() : source.method_9211().method_30002();
		// floor rather than a plain cast, so negative coordinates round down: -0.5 becomes -1, not
		// 0.
		int x = (int) Math.floor(source.method_9222().field_1352);
		int z = (int) Math.floor(source.method_9222().field_1350);
		try {
			Object level = Class.forName("com.seibel.distanthorizons.common.wrappers.world.ServerLevelWrapper")
					.getMethod("getWrapper", class_3218.class).invoke(null, world);
			Class<?> posClass = Class.forName("com.seibel.distanthorizons.core.pos.blockPos.DhBlockPos2D");
			Constructor<?> pos = posClass.getConstructor(int.class, int.class);
			Object mgr = manager();
			// looked up by name only; the last public startPregen wins
			Method startPregen = null;
			for (Method m : mgr.getClass().getMethods()) {
				if (m.getName().equals("startPregen")) {
					startPregen = m;
				}
			}
			if (startPregen == null) {
				throw new NoSuchMethodException("startPregen");
			}
			// Both modes override the generator plan for this pregen:
			// default mode uses CHUNKS_ONLY, fast mode uses SURFACE_ONLY.
			forcePlan(fast ? "SURFACE_ONLY" : "CHUNKS_ONLY");
			// Raise DH's worker run-time ratio and its threads' priority for the
			// duration of the pregen; restored the moment it ends.
			boost(true);
			// startPregen is called with (level, position, radius); an overload with another
			// signature fails here and is reported by the catch below.
			running = (CompletableFuture<?>) startPregen.invoke(mgr, level,
					pos.newInstance(x, z), radius);
		} catch (ClassNotFoundException e) {
			// Undo the plan override and boost, which may already be applied if startPregen was
			// what failed.
			forcePlan(null);
			boost(false);
			source.method_9213(class_2561.method_43470("Distant Horizons isn't installed."));
			return 0;
		} catch (ReflectiveOperationException | RuntimeException e) {
			forcePlan(null);
			boost(false);
			// A failure inside startPregen arrives wrapped, with the real error as the cause, so
			// report that instead.
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			source.method_9213(class_2561.method_43470(
					"Couldn't start Distant Horizons pregen: " + cause));
			DalroNix.LOGGER.error("DH pregen failed to start", cause);
			return 0;
		}
		// 16 blocks per chunk: radius 32 gives 512 blocks, 4096 gives 65536.
		int blocks = radius * 16;
		source.method_9226(() -> class_2561.method_43470("Pre-generating Distant Horizons LODs " + blocks + " blocks around you ("
				+ radius + " chunk radius)." + (fast
				? " Fast mode: rough terrain now, full detail fills in as you play." : "")
				+ " Progress every 10 s; you can keep playing.")
				.method_27692(class_124.field_1060), false);
		// one status watcher per run; it is a heartbeat, never a completion signal.
		if (ticker != null) {
			// The previous run is already done here, so its watcher can be stopped outright.
			ticker.shutdownNow();
		}
		ticker = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "Grand Vistas pregen status");
			t.setDaemon(true);
			return t;
		});
		// keep a direct handle: finishing is detected from the future's own
		// completion, never from the status text.
		CompletableFuture<?> future = running;
		// First report after 10 s, then every 10 s.
		ticker.scheduleAtFixedRate(() -> {
			if (future.isDone()) return; // the completion message owns the end
			String s = statusString();
			if (s != null) {
				source.method_9211().execute(() ->
					source.method_9226(() -> class_2561.method_43470(s).method_27692(class_124.field_1080), false));
			}
		}, 10, 10, TimeUnit.SECONDS);
		// Runs on success, failure and cancellation alike, so the plan and thread settings are
		// always restored once the run ends.
		future.whenComplete((r, t) -> {
			forcePlan(null);
			boost(false);
			ScheduledExecutorService tk = ticker;
			if (tk != null) tk.shutdown();
			class_2561 msg = t == null
					? class_2561.method_43470("Distant Horizons pregen complete.").method_27692(class_124.field_1060)
					: class_2561.method_43470("Distant Horizons pregen stopped: "
							+ (t instanceof CancellationException ? "cancelled" : t.getMessage()))
						.method_27692(class_124.field_1054);
			source.method_9211().execute(() -> source.method_9226(() -> msg, false));
		});
		return 1;
	}

	/** Overrides DH's active generator plan for just this pregen by writing
	 *  DH's runtime (API-origin) override on WorldGenerator.generatorPlan.
	 *  Restored to "no override" (null) when the pregen ends. */
	private static void forcePlan(String plan) {
		try {
			Object value = plan == null ? null : Enum.valueOf(
					(Class) Class.forName("com.seibel.distanthorizons.api.enums.worldGeneration.EDhApiGeneratorPlan"), plan);
			override("WorldGenerator", "generatorPlan", value);
		} catch (ReflectiveOperationException | RuntimeException e) {
			DalroNix.LOGGER.warn("Couldn't override Distant Horizons generator plan for pregen: {}", e.toString());
		}
	}

	/** Poke DH's Config.Common.MultiThreading via reflection (same runtime-override
	 *  mechanism forcePlan uses): open up its worker run time AND its threads'
	 *  priority for the duration of a pregen, null/back to normal when done. */
	private static void boost(boolean on) {
		try {
			override("MultiThreading", "threadRunTimeRatio", on ? 1.0 : null);
		} catch (ReflectiveOperationException | RuntimeException e) {
			DalroNix.LOGGER.warn("Couldn't raise Distant Horizons thread run time for pregen: {}", e.toString());
		}
		// DH's worker threads are the ones named "DH-...": normal priority during the
		// pregen, their saved priority afterwards.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!t.getName().startsWith("DH-")) continue;
			if (on) {
				// putIfAbsent keeps the priority from the first boost, so a second boost(true)
				// doesn't record NORM_PRIORITY as the original.
				SAVED_PRIORITY.putIfAbsent(t, t.getPriority());
				t.setPriority(Thread.NORM_PRIORITY);
			} else {
				// Threads that appeared during the run have no saved entry and keep their current
				// priority.
				Integer p = SAVED_PRIORITY.get(t);
				if (p != null) t.setPriority(p);
			}
		}
		if (!on) SAVED_PRIORITY.clear();
	}

	/**
	 * Weak keys, so DH threads that end drop out of the map instead of being held alive.
	 */
	private static final Map<Thread, Integer> SAVED_PRIORITY =
			new WeakHashMap<>();

	private static void override(String group, String field, Object value) throws ReflectiveOperationException {
		Object entry = Class.forName("com.seibel.distanthorizons.core.config.Config$Common$" + group)
				.getField(field).get(null);
		for (Method m : entry.getClass().getMethods()) {
			if (m.getName().equals("setApiValue") && m.getParameterCount() == 2) {
				// A null value is passed straight through and clears this mod's override.
				m.invoke(entry, value, "dalronix");
				return;
			}
		}
		// Callers catch this and only log a warning.
		throw new NoSuchMethodException("setApiValue");
	}

	private static String statusString() {
		try {
			return (String) manager().getClass().getMethod("getStatusString").invoke(manager());
		} catch (ReflectiveOperationException | RuntimeException e) {
			// Null tells callers to show their fallback text or skip the report.
			return null;
		}
	}

	private static synchronized int status(CommandContext<class_2168> c) {
		String s = running != null && !running.isDone() ? statusString() : null;
		c.getSource().method_9226(() -> class_2561.method_43470(s != null ? s : "No pregen running."), false);
		return 1;
	}

	private static synchronized int stop(CommandContext<class_2168> c) {
		if (running != null && !running.isDone()) {
			// Cancelling completes the future with CancellationException, which the completion
			// handler reports as "cancelled" before restoring settings.
			running.cancel(true);
			return 1;
		}
		c.getSource().method_9213(class_2561.method_43470("No pregen running."));
		return 0;
	}
}
